// Upsampling by kernelSize_x by kernelSize_y: each output pixel repeats the input pixel it falls
// in. One invocation per output pixel and slice of four channels. Storage as in conv2D.glsl.
#if STORAGE_TYPE == 0
layout(std430, binding = 0) readonly buffer InputData { uvec2 inputData[]; };
layout(std430, binding = 1) writeonly buffer OutputData { uvec2 outputData[]; };
#else
layout(binding = 0, rgba16f) readonly uniform highp image2DArray inputImage;
layout(binding = 1, rgba16f) writeonly uniform highp image2DArray outputImage;
#endif

void main() {
    ivec3 id = ivec3(gl_GlobalInvocationID);
    if (id.x >= outputWidth || id.y >= outputHeight) {
        return;
    }
    int x = min(id.x / kernelSize_x, inputWidth - 1);
    int y = min(id.y / kernelSize_y, inputHeight - 1);
#if STORAGE_TYPE == 0
    outputData[id.z * outputPlane + id.y * outputWidth + id.x] = inputData[id.z * inputPlane + y * inputWidth + x];
#else
    imageStore(outputImage, ivec3(id.xy, id.z + outputOffset), imageLoad(inputImage, ivec3(x, y, id.z + inputOffset)));
#endif
}
