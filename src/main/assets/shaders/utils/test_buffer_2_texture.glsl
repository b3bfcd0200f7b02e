// Copies a buffer, layer after layer (rows of paramsC.x texels, paramsC.y rows per layer), into
// an array image from layer OUT_OFFSET on.
layout(std430, binding = 0) readonly buffer InputData { format_buffer inputData[]; };
layout(binding = 1, format_texture) writeonly uniform highp image2DArray outputImage;
uniform ivec4 paramsC;

void main() {
    ivec3 id = ivec3(gl_GlobalInvocationID);
    if (id.x >= paramsC.x || id.y >= paramsC.y) {
        return;
    }
    imageStore(outputImage, ivec3(id.x, id.y, id.z + OUT_OFFSET), vec4(inputData[(id.z * paramsC.y + id.y) * paramsC.x + id.x]));
}
