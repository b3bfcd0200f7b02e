// Copies the caller's texture (sampler textureCameraY) into the four-channel input tensor,
// resampled to width by height.
uniform sampler2D textureCameraY;
#if STORAGE_TYPE == 0
layout(std430, binding = 1) writeonly buffer OutputData { uvec2 outputData[]; };
#else
layout(binding = 1, rgba16f) writeonly uniform highp image2DArray outputImage;
#endif

void main() {
    ivec3 id = ivec3(gl_GlobalInvocationID);
    if (id.x >= width || id.y >= height) {
        return;
    }
    vec4 v = textureLod(textureCameraY, (vec2(id.xy) + 0.5) / vec2(width, height), 0.0);
#if STORAGE_TYPE == 0
    outputData[id.y * width + id.x] = uvec2(packHalf2x16(v.xy), packHalf2x16(v.zw));
#else
    imageStore(outputImage, ivec3(id.xy, outputOffset), v);
#endif
}
