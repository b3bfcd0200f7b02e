// Softmax over the four channels of each input pixel. The probability of channel `channel` goes
// to the one-channel float output; all four go to the caller's RGBA16F texture on image unit 6.
#if STORAGE_TYPE == 0
layout(std430, binding = 0) readonly buffer InputData { uvec2 inputData[]; };
layout(std430, binding = 1) writeonly buffer OutputData { float outputData[]; };
#else
layout(binding = 0, rgba16f) readonly uniform highp image2DArray inputImage;
layout(binding = 1, r32f) writeonly uniform highp image2DArray outputImage;
#endif
layout(binding = 6, rgba16f) writeonly uniform highp image2D resultImage;

void main() {
    ivec3 id = ivec3(gl_GlobalInvocationID);
    if (id.x >= width || id.y >= height) {
        return;
    }
#if STORAGE_TYPE == 0
    uvec2 t = inputData[id.y * width + id.x];
    vec4 v = vec4(unpackHalf2x16(t.x), unpackHalf2x16(t.y));
#else
    vec4 v = imageLoad(inputImage, ivec3(id.xy, inputOffset));
#endif
    vec4 e = exp(v - vec4(max(max(v.x, v.y), max(v.z, v.w))));
    vec4 p = e / dot(e, vec4(1.0));
#if STORAGE_TYPE == 0
    outputData[id.y * width + id.x] = p[channel];
#else
    imageStore(outputImage, ivec3(id.xy, outputOffset), vec4(p[channel]));
#endif
    imageStore(resultImage, id.xy, p);
}
