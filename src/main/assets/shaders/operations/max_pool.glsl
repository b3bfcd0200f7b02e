// Max pooling over a kernelSize_x by kernelSize_y window; one invocation per output pixel and
// slice of four channels. Operand storage as in conv2D.glsl.
#if STORAGE_TYPE == 0
layout(std430, binding = 0) readonly buffer InputData { uvec2 inputData[]; };
layout(std430, binding = 1) writeonly buffer OutputData { uvec2 outputData[]; };

vec4 loadInput(int x, int y, int s) { uvec2 t = inputData[(s * inputHeight + y) * inputWidth + x]; return vec4(unpackHalf2x16(t.x), unpackHalf2x16(t.y)); }
void store(int x, int y, int z, vec4 v) { outputData[(z * outputHeight + y) * outputWidth + x] = uvec2(packHalf2x16(v.xy), packHalf2x16(v.zw)); }
#else
layout(binding = 0, rgba16f) readonly uniform highp image2DArray inputImage;
layout(binding = 1, rgba16f) writeonly uniform highp image2DArray outputImage;

vec4 loadInput(int x, int y, int s) { return imageLoad(inputImage, ivec3(x, y, s + inputOffset)); }
void store(int x, int y, int z, vec4 v) { imageStore(outputImage, ivec3(x, y, z + outputOffset), v); }
#endif

void main() {
    ivec3 id = ivec3(gl_GlobalInvocationID);
    if (id.x >= outputWidth || id.y >= outputHeight) {
        return;
    }
    vec4 result = vec4(-65504.0);
    for (int ky = 0; ky < kernelSize_y; ky++) {
        int y = clamp(id.y * stride_y + ky - padSizeY_start, 0, inputHeight - 1);
        for (int kx = 0; kx < kernelSize_x; kx++) {
            int x = clamp(id.x * stride_x + kx - padSizeX_start, 0, inputWidth - 1);
            result = max(result, loadInput(x, y, id.z));
        }
    }
    store(id.x, id.y, id.z, result);
}
