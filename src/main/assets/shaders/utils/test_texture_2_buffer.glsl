// Copies an array image (layers from IN_OFFSET on) into a buffer, layer after layer, rows of
// paramsC.x texels, paramsC.y rows per layer.
layout(binding = 0, format_texture) readonly uniform highp image2DArray inputImage;
layout(std430, binding = 1) writeonly buffer OutputData { format_buffer outputData[]; };
uniform ivec4 paramsC;

void main() {
    ivec3 id = ivec3(gl_GlobalInvocationID);
    if (id.x >= paramsC.x || id.y >= paramsC.y) {
        return;
    }
    outputData[(id.z * paramsC.y + id.y) * paramsC.x + id.x] = imageLoad(inputImage, ivec3(id.x, id.y, id.z + IN_OFFSET)).r;
}
