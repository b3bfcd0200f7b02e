// Convolution. One invocation writes four output channels (slice gl_GlobalInvocationID.z) of one
// output pixel. STORAGE_TYPE 0: operands are half float buffers, four channels per texel
// (slice-major planes); weights, bias and alpha are half float buffers. Otherwise operands and
// parameters are RGBA16F array images. Weights are ordered filter, kernel row, kernel column,
// input channel. activation: 0 linear, 1 ReLU, 2 PReLU with the alpha slopes.
#if STORAGE_TYPE == 0
layout(std430, binding = 0) readonly buffer InputData { uvec2 inputData[]; };
layout(std430, binding = 1) writeonly buffer OutputData { uvec2 outputData[]; };
layout(std430, binding = 3) readonly buffer WeightData { uint weightData[]; };
layout(std430, binding = 4) readonly buffer BiasData { uint biasData[]; };
layout(std430, binding = 7) readonly buffer AlphaData { uint alphaData[]; };

vec4 unpack4(uint a, uint b) { return vec4(unpackHalf2x16(a), unpackHalf2x16(b)); }
vec4 loadInput(int x, int y, int s) { return unpack4(inputData[s * inputPlane + y * inputWidth + x].x, inputData[s * inputPlane + y * inputWidth + x].y); }
vec4 loadWeight(int f, int k, int s) { int i = (f * filterSize + k * channelsCount + s) * 2; return unpack4(weightData[i], weightData[i + 1]); }
vec4 loadBias(int z) { return unpack4(biasData[z * 2], biasData[z * 2 + 1]); }
vec4 loadAlpha(int z) { return unpack4(alphaData[z * 2], alphaData[z * 2 + 1]); }
void store(int x, int y, int z, vec4 v) { outputData[z * outputPlane + y * outputWidth + x] = uvec2(packHalf2x16(v.xy), packHalf2x16(v.zw)); }
#else
layout(binding = 0, rgba16f) readonly uniform highp image2DArray inputImage;
layout(binding = 1, rgba16f) writeonly uniform highp image2DArray outputImage;
layout(binding = 3, rgba16f) readonly uniform highp image2DArray weightImage;
layout(binding = 4, rgba16f) readonly uniform highp image2DArray biasImage;
layout(binding = 7, rgba16f) readonly uniform highp image2DArray alphaImage;

vec4 loadInput(int x, int y, int s) { return imageLoad(inputImage, ivec3(x, y, s + inputOffset)); }
vec4 loadWeight(int f, int k, int s) { return imageLoad(weightImage, ivec3(k, s, f)); }
vec4 loadBias(int z) { return imageLoad(biasImage, ivec3(0, 0, z)); }
vec4 loadAlpha(int z) { return imageLoad(alphaImage, ivec3(0, 0, z)); }
void store(int x, int y, int z, vec4 v) { imageStore(outputImage, ivec3(x, y, z + outputOffset), v); }
#endif

void main() {
    ivec3 id = ivec3(gl_GlobalInvocationID);
    if (id.x >= outputWidth || id.y >= outputHeight) {
        return;
    }
    int f = id.z * 4;
    vec4 sum = loadBias(id.z);
    for (int ky = 0; ky < kernelSize_y; ky++) {
        int y = id.y * stride_y + ky - padSizeY_start;
        if (y < 0 || y >= inputHeight) {
            continue;
        }
        for (int kx = 0; kx < kernelSize_x; kx++) {
            int x = id.x * stride_x + kx - padSizeX_start;
            if (x < 0 || x >= inputWidth) {
                continue;
            }
            int k = ky * kernelSize_x + kx;
            for (int s = 0; s < channelsCount; s++) {
                vec4 v = loadInput(x, y, s);
                sum += vec4(dot(v, loadWeight(f, k, s)), dot(v, loadWeight(f + 1, k, s)),
                            dot(v, loadWeight(f + 2, k, s)), dot(v, loadWeight(f + 3, k, s)));
            }
        }
    }
    if (activation == 1) {
        sum = max(sum, vec4(0.0));
    } else if (activation == 2) {
        sum = max(sum, vec4(0.0)) + loadAlpha(id.z) * min(sum, vec4(0.0));
    }
    store(id.x, id.y, id.z, sum);
}
