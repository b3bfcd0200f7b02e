// Converts a camera frame (Y plane and interleaved UV plane) to RGB in the four-channel input
// tensor: the centre aspectN:aspectD crop is taken, its coordinates moved by inputMatrix.
uniform sampler2D textureCameraY;
uniform sampler2D textureCameraUV;
uniform mat4 inputMatrix;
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
    vec2 uv = (vec2(id.xy) + 0.5) / vec2(width, height);
    uv.x = 0.5 + (uv.x - 0.5) * float(aspectD) / float(aspectN);
    vec2 coord = (inputMatrix * vec4(uv, 0.0, 1.0)).xy;
    float y = textureLod(textureCameraY, coord, 0.0).x;
    vec2 c = textureLod(textureCameraUV, coord, 0.0).xy - 0.5;
    vec4 v = vec4(y + 1.402 * c.y, y - 0.344 * c.x - 0.714 * c.y, y + 1.772 * c.x, 1.0);
#if STORAGE_TYPE == 0
    outputData[id.y * width + id.x] = uvec2(packHalf2x16(v.xy), packHalf2x16(v.zw));
#else
    imageStore(outputImage, ivec3(id.xy, outputOffset), v);
#endif
}
