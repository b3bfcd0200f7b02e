/*
 * Builds a fixed GPU graph for a U-shaped network over 4-channel 96x96 tensors. Three encoder
 * stages of 3x3 convolutions with 2x2 max pooling lead to two 64-channel middle convolutions.
 * Three decoder stages then upsample by 2 and join skip features by channel, ending in a 4-channel
 * convolution and a softmax. The constructor lays every intermediate tensor into one shared
 * buffer, and joins channels by making each producer's output a channel-offset child of the tensor
 * that the next layer reads. processNN appends one pass of layer operations, and the constructor
 * calls it twice, so both passes reuse the same tensors.
 */
package com.fenriro.tech.demo.nn;

import app.gpu.graph.ConvolutionBuilder;
import app.gpu.graph.GraphBuilder;
import app.gpu.graph.MaxPoolingBuilder;
import app.model.LayerDescriptor;
import app.layers.UnPool;
import app.gpu.model.core.base.BaseModel;
import app.operand.Operand;
import app.operand.Operation;
import app.gpu.debug.GlDebug;

import java.util.ArrayList;
import java.util.List;

/**
 * The getters below report a 96x96 input size, which matches the width and height of every input
 * tensor the constructor creates.
 */
public class NHW_C4_2019_02_13_EyeIris_96x96_v03_PrunerFine_2019_01_02__0_9967145_00000108686  extends BaseModel {

    /**
     * Appends one pass of the layer sequence to this.nn, reading inputTensor and writing
     * iris_output. Each step reads what an earlier step wrote, so the calls must stay in this
     * order. The tensors are passed in rather than created here, so a second call writes into the
     * same regions as the first.
     */
    private void processNN(Operand inputTensor, Operand featuresDep0, Operand featuresDep1, Operand featuresDep2, Operand midFeatures0, Operand midFeatures1, Operand pred2, Operand concatOutput2, Operand decoderOut2, Operand poolOut2, Operand featuresUp2, Operand concatOutput1, Operand pred1, Operand encoderOut2, Operand featuresUp1, Operand concatOutput0, Operand pred0, Operand encoderOut1, Operand featuresUp0, Operand outConvInput, Operand lastConvOut, Operand encoderOut0, Operand iris_output) {
        ConvolutionBuilder encoderConv00 = this.nn.newConvolution();
        // inputTensor is 4x96x96, and this first layer is the only step that reads it.
        encoderConv00.input = inputTensor;
        // encoderOut0 is channels 4..11 of outConvInput, so this output must stay untouched until the output
        // convolution reads it as its skip input.
        encoderConv00.outputs.add(encoderOut0);
        encoderConv00.kernelWidth = 3;
        encoderConv00.kernelHeight = 3;
        // Each 3x3 convolution is padded by 1 on every side with stride 1, so width and height are
        // kept: a 96x96 input gives a 96x96 output.
        ConvolutionBuilder encoderConv00Padded = encoderConv00.padding(1, 1, 1, 1);
        encoderConv00Padded.strideX = 1;
        encoderConv00Padded.strideY = 1;
        encoderConv00Padded.activation = 1;
        // Weights and biases sit back to back in one parameter block. A 3x3 layer uses 9 *
        // inChannels * outChannels weights, here 9*4*8 = 288. Its bias follows at weightsOffset +
        // weightsSize (0 + 288 = 288), and the next layer starts after the bias (288 + 8 = 296).
        encoderConv00Padded.weightsOffset = 0;
        encoderConv00Padded.weightsSize = 288;
        encoderConv00Padded.biasOffset = 288;
        encoderConv00Padded.biasSize = 8;
        encoderConv00Padded.operationName = "operation_Iris__encoder_conv_0_0_M_M.float32";
        encoderConv00Padded.build();

        // A 2x2 window with stride 2 and no padding halves each side, so the 8x96x96 encoderOut0
        // becomes the 8x48x48 featuresDep0.
        MaxPoolingBuilder pool0 = new MaxPoolingBuilder(this.nn);
        pool0.input = encoderOut0;
        pool0.outputs.add(featuresDep0);
        pool0.kernelWidth = 2;
        pool0.kernelHeight = 2;
        MaxPoolingBuilder pool0Padded = pool0.padding(0, 0, 0, 0);
        pool0Padded.strideX = 2;
        pool0Padded.strideY = 2;
        pool0Padded.operationName = "operation_Iris__pool_0.float32";
        pool0Padded.build();

        ConvolutionBuilder encoderConv10 = this.nn.newConvolution();
        encoderConv10.input = featuresDep0;
        // encoderOut1 is channels 8..19 of concatOutput0. It feeds pool1 now and is read again by
        // upsampling0.
        encoderConv10.outputs.add(encoderOut1);
        encoderConv10.kernelWidth = 3;
        encoderConv10.kernelHeight = 3;
        ConvolutionBuilder encoderConv10Padded = encoderConv10.padding(1, 1, 1, 1);
        encoderConv10Padded.strideX = 1;
        encoderConv10Padded.strideY = 1;
        encoderConv10Padded.activation = 1;
        // 864 = 9*8*12 weights for 8 to 12 channels at 48x48, starting at 296, where the previous
        // bias ended.
        encoderConv10Padded.weightsOffset = 296;
        encoderConv10Padded.weightsSize = 864;
        encoderConv10Padded.biasOffset = 1160;
        encoderConv10Padded.biasSize = 12;
        encoderConv10Padded.operationName = "operation_Iris__encoder_conv_1_0_M_M.float32";
        encoderConv10Padded.build();

        // Halves 12x48x48 to the 12x24x24 featuresDep1, which is read only by encoderConv20.
        MaxPoolingBuilder pool1 = new MaxPoolingBuilder(this.nn);
        pool1.input = encoderOut1;
        pool1.outputs.add(featuresDep1);
        pool1.kernelWidth = 2;
        pool1.kernelHeight = 2;
        MaxPoolingBuilder pool1Padded = pool1.padding(0, 0, 0, 0);
        pool1Padded.strideX = 2;
        pool1Padded.strideY = 2;
        pool1Padded.operationName = "operation_Iris__pool_1.float32";
        pool1Padded.build();

        ConvolutionBuilder encoderConv20 = this.nn.newConvolution();
        encoderConv20.input = featuresDep1;
        encoderConv20.outputs.add(featuresDep2);
        encoderConv20.kernelWidth = 3;
        encoderConv20.kernelHeight = 3;
        ConvolutionBuilder encoderConv20Padded = encoderConv20.padding(1, 1, 1, 1);
        encoderConv20Padded.strideX = 1;
        encoderConv20Padded.strideY = 1;
        encoderConv20Padded.activation = 1;
        // 9*12*32 = 3456 weights lift 12 channels to 32; 1172 = 1160 + 12 is the end of the
        // previous bias.
        encoderConv20Padded.weightsOffset = 1172;
        encoderConv20Padded.weightsSize = 3456;
        encoderConv20Padded.biasOffset = 4628;
        encoderConv20Padded.biasSize = 32;
        encoderConv20Padded.operationName = "operation_Iris__encoder_conv_2_0_M_M.float32";
        encoderConv20Padded.build();

        ConvolutionBuilder encoderConv21 = this.nn.newConvolution();
        encoderConv21.input = featuresDep2;
        // encoderOut2 is channels 12..43 of concatOutput1, so this output is also the skip input of
        // upsampling1.
        encoderConv21.outputs.add(encoderOut2);
        encoderConv21.kernelWidth = 3;
        encoderConv21.kernelHeight = 3;
        ConvolutionBuilder encoderConv21Padded = encoderConv21.padding(1, 1, 1, 1);
        encoderConv21Padded.strideX = 1;
        encoderConv21Padded.strideY = 1;
        encoderConv21Padded.activation = 1;
        // A second 32-to-32 layer at 24x24 uses 9*32*32 = 9216 weights, starting at 4628 + 32 =
        // 4660.
        encoderConv21Padded.weightsOffset = 4660;
        encoderConv21Padded.weightsSize = 9216;
        encoderConv21Padded.biasOffset = 13876;
        encoderConv21Padded.biasSize = 32;
        encoderConv21Padded.operationName = "operation_Iris__encoder_conv_2_1_M_M.float32";
        encoderConv21Padded.build();

        // Halves 32x24x24 to 32x12x12, writing straight into the second half of concatOutput2
        // instead of into a separate tensor.
        MaxPoolingBuilder pool2 = new MaxPoolingBuilder(this.nn);
        pool2.input = encoderOut2;
        // poolOut2 is channels 32..63 of concatOutput2. It is the input of the middle block
        // and also the second half of what upsampling2 reads.
        pool2.outputs.add(poolOut2);
        pool2.kernelWidth = 2;
        pool2.kernelHeight = 2;
        MaxPoolingBuilder pool2Padded = pool2.padding(0, 0, 0, 0);
        pool2Padded.strideX = 2;
        pool2Padded.strideY = 2;
        pool2Padded.operationName = "operation_Iris__pool_2.float32";
        pool2Padded.build();

        // The middle block reads poolOut2 in place inside concatOutput2. midFeatures0 and
        // midFeatures1 have their own regions, so poolOut2 is still intact when upsampling2 later
        // reads the whole concatenation.
        ConvolutionBuilder midConv0 = this.nn.newConvolution();
        midConv0.input = poolOut2;
        midConv0.outputs.add(midFeatures0);
        midConv0.kernelWidth = 3;
        midConv0.kernelHeight = 3;
        ConvolutionBuilder midConv0Padded = midConv0.padding(1, 1, 1, 1);
        midConv0Padded.strideX = 1;
        midConv0Padded.strideY = 1;
        midConv0Padded.activation = 1;
        // 18432 = 9*32*64 weights; 13908 = 13876 + 32.
        midConv0Padded.weightsOffset = 13908;
        midConv0Padded.weightsSize = 18432;
        midConv0Padded.biasOffset = 32340;
        midConv0Padded.biasSize = 64;
        midConv0Padded.operationName = "operation_Iris__mid_conv_0_M_M.float32";
        midConv0Padded.build();

        ConvolutionBuilder midConv1 = this.nn.newConvolution();
        midConv1.input = midFeatures0;
        midConv1.outputs.add(midFeatures1);
        midConv1.kernelWidth = 3;
        midConv1.kernelHeight = 3;
        ConvolutionBuilder midConv1Padded = midConv1.padding(1, 1, 1, 1);
        midConv1Padded.strideX = 1;
        midConv1Padded.strideY = 1;
        midConv1Padded.activation = 1;
        // 36864 = 9*64*64 weights, the largest layer in the block.
        midConv1Padded.weightsOffset = 32404;
        midConv1Padded.weightsSize = 36864;
        midConv1Padded.biasOffset = 69268;
        midConv1Padded.biasSize = 64;
        midConv1Padded.operationName = "operation_Iris__mid_conv_1_M_M.float32";
        midConv1Padded.build();

        // Brings 64 channels back to 32 at 12x12. pred2 has its own region; concatOutput2's first
        // half is written only by the next convolution.
        ConvolutionBuilder decoderConv20 = this.nn.newConvolution();
        decoderConv20.input = midFeatures1;
        decoderConv20.outputs.add(pred2);
        decoderConv20.kernelWidth = 3;
        decoderConv20.kernelHeight = 3;
        ConvolutionBuilder decoderConv20Padded = decoderConv20.padding(1, 1, 1, 1);
        decoderConv20Padded.strideX = 1;
        decoderConv20Padded.strideY = 1;
        decoderConv20Padded.activation = 1;
        decoderConv20Padded.weightsOffset = 69332;
        decoderConv20Padded.weightsSize = 18432;
        decoderConv20Padded.biasOffset = 87764;
        decoderConv20Padded.biasSize = 32;
        decoderConv20Padded.operationName = "operation_Iris__decoder_conv_2_0_M_M.float32";
        decoderConv20Padded.build();

        ConvolutionBuilder decoderConv21 = this.nn.newConvolution();
        decoderConv21.input = pred2;
        // Writing decoderOut2 fills channels 0..31 of concatOutput2, which completes the 64-channel
        // input of upsampling2.
        decoderConv21.outputs.add(decoderOut2);
        decoderConv21.kernelWidth = 3;
        decoderConv21.kernelHeight = 3;
        ConvolutionBuilder decoderConv21Padded = decoderConv21.padding(1, 1, 1, 1);
        decoderConv21Padded.strideX = 1;
        decoderConv21Padded.strideY = 1;
        decoderConv21Padded.activation = 1;
        // 9216 = 9*32*32 weights; 87796 = 87764 + 32.
        decoderConv21Padded.weightsOffset = 87796;
        decoderConv21Padded.weightsSize = 9216;
        decoderConv21Padded.biasOffset = 97012;
        decoderConv21Padded.biasSize = 32;
        decoderConv21Padded.operationName = "operation_Iris__decoder_conv_2_1_M_M.float32";
        decoderConv21Padded.build();

        // Upsampling is put together by hand. A LayerDescriptor gets concatOutput2 as its input
        // and featuresUp2 as its single output, and scale(2, 2) doubles width and height, turning
        // 64x12x12 into 64x24x24.
        GraphBuilder upsampling2Graph = this.nn;
        List<Operand> upsampling2Outputs = new ArrayList<>();
        upsampling2Outputs.add(featuresUp2);
        LayerDescriptor.LayerDescriptorBuilder upsampling2Builder = new LayerDescriptor.LayerDescriptorBuilder().input(concatOutput2);
        upsampling2Builder.outputs.addAll(upsampling2Outputs);
        LayerDescriptor.LayerDescriptorBuilder upsampling2Scaled = upsampling2Builder.scale(2, 2);
        LayerDescriptor upsampling2Descriptor = new LayerDescriptor(upsampling2Scaled);
        GlDebug.log("create UnPooling START");
        // The UnPool layer takes the graph's nonArm and isArm values plus the descriptor; the two
        // log calls bracket its construction.
        UnPool upsampling2 = new UnPool(upsampling2Graph.nonArm, upsampling2Graph.isArm, upsampling2Descriptor);
        GlDebug.log("create UnPooling END");
        // This appends the operation after decoderConv21 and pool2, the two steps that fill
        // concatOutput2, so the upsampling reads it complete.
        upsampling2Graph.operations.add(new Operation(2, upsampling2, "operation_Iris__upsampling_2.float32"));

        // Reads the 64x24x24 upsampled features and writes 12 channels into channels 0..11 of
        // concatOutput1.
        ConvolutionBuilder decoderConv10 = this.nn.newConvolution();
        decoderConv10.input = featuresUp2;
        decoderConv10.outputs.add(pred1);
        decoderConv10.kernelWidth = 3;
        decoderConv10.kernelHeight = 3;
        ConvolutionBuilder decoderConv10Padded = decoderConv10.padding(1, 1, 1, 1);
        decoderConv10Padded.strideX = 1;
        decoderConv10Padded.strideY = 1;
        decoderConv10Padded.activation = 1;
        // 6912 = 9*64*12 weights; 97044 = 97012 + 32.
        decoderConv10Padded.weightsOffset = 97044;
        decoderConv10Padded.weightsSize = 6912;
        decoderConv10Padded.biasOffset = 103956;
        decoderConv10Padded.biasSize = 12;
        decoderConv10Padded.operationName = "operation_Iris__decoder_conv_1_0_M_M.float32";
        decoderConv10Padded.build();

        // Same steps as upsampling2. concatOutput1, with 44 = 12 + 32 channels at 24x24, becomes
        // featuresUp1 at 48x48. It joins decoder output pred1 with skip encoderOut2.
        GraphBuilder upsampling1Graph = this.nn;
        List<Operand> upsampling1Outputs = new ArrayList<>();
        upsampling1Outputs.add(featuresUp1);
        LayerDescriptor.LayerDescriptorBuilder upsampling1Builder = new LayerDescriptor.LayerDescriptorBuilder().input(concatOutput1);
        upsampling1Builder.outputs.addAll(upsampling1Outputs);
        LayerDescriptor.LayerDescriptorBuilder upsampling1Scaled = upsampling1Builder.scale(2, 2);
        LayerDescriptor upsampling1Descriptor = new LayerDescriptor(upsampling1Scaled);
        GlDebug.log("create UnPooling START");
        UnPool upsampling1 = new UnPool(upsampling1Graph.nonArm, upsampling1Graph.isArm, upsampling1Descriptor);
        GlDebug.log("create UnPooling END");
        upsampling1Graph.operations.add(new Operation(2, upsampling1, "operation_Iris__upsampling_1.float32"));

        // Reads featuresUp1 and writes pred0 into channels 0..7 of concatOutput0.
        ConvolutionBuilder decoderConv00 = this.nn.newConvolution();
        decoderConv00.input = featuresUp1;
        decoderConv00.outputs.add(pred0);
        decoderConv00.kernelWidth = 3;
        decoderConv00.kernelHeight = 3;
        ConvolutionBuilder decoderConv00Padded = decoderConv00.padding(1, 1, 1, 1);
        decoderConv00Padded.strideX = 1;
        decoderConv00Padded.strideY = 1;
        decoderConv00Padded.activation = 1;
        // 3168 = 9*44*8 weights take 44 channels down to 8.
        decoderConv00Padded.weightsOffset = 103968;
        decoderConv00Padded.weightsSize = 3168;
        decoderConv00Padded.biasOffset = 107136;
        decoderConv00Padded.biasSize = 8;
        decoderConv00Padded.operationName = "operation_Iris__decoder_conv_0_0_M_M.float32";
        decoderConv00Padded.build();

        // concatOutput0 has 20 = 8 + 12 channels at 48x48 (pred0, then encoderOut1). It becomes
        // featuresUp0 at 96x96, back at input resolution.
        GraphBuilder upsampling0Graph = this.nn;
        List<Operand> upsampling0Outputs = new ArrayList<>();
        upsampling0Outputs.add(featuresUp0);
        LayerDescriptor.LayerDescriptorBuilder upsampling0Builder = new LayerDescriptor.LayerDescriptorBuilder().input(concatOutput0);
        upsampling0Builder.outputs.addAll(upsampling0Outputs);
        LayerDescriptor.LayerDescriptorBuilder upsampling0Scaled = upsampling0Builder.scale(2, 2);
        LayerDescriptor upsampling0Descriptor = new LayerDescriptor(upsampling0Scaled);
        GlDebug.log("create UnPooling START");
        UnPool upsampling0 = new UnPool(upsampling0Graph.nonArm, upsampling0Graph.isArm, upsampling0Descriptor);
        GlDebug.log("create UnPooling END");
        upsampling0Graph.operations.add(new Operation(2, upsampling0, "operation_Iris__upsampling_0.float32"));

        ConvolutionBuilder lastConv0 = this.nn.newConvolution();
        lastConv0.input = featuresUp0;
        // lastConvOut is channels 0..3 of outConvInput. Together with encoderOut0 in channels 4..11, it forms the
        // 12-channel input of the output convolution.
        lastConv0.outputs.add(lastConvOut);
        lastConv0.kernelWidth = 3;
        lastConv0.kernelHeight = 3;
        ConvolutionBuilder lastConv0Padded = lastConv0.padding(1, 1, 1, 1);
        lastConv0Padded.strideX = 1;
        lastConv0Padded.strideY = 1;
        lastConv0Padded.activation = 1;
        // 720 = 9*20*4 weights; 107144 = 107136 + 8.
        lastConv0Padded.weightsOffset = 107144;
        lastConv0Padded.weightsSize = 720;
        lastConv0Padded.biasOffset = 107864;
        lastConv0Padded.biasSize = 4;
        lastConv0Padded.operationName = "operation_Iris__last_conv_0_M_M.float32";
        lastConv0Padded.build();

        // The final convolution has no activation.
        ConvolutionBuilder outConvolution = this.nn.newConvolution();
        outConvolution.input = outConvInput;
        outConvolution.outputs.add(iris_output);
        outConvolution.kernelWidth = 3;
        outConvolution.kernelHeight = 3;
        ConvolutionBuilder outConvolutionPadded = outConvolution.padding(1, 1, 1, 1);
        outConvolutionPadded.strideX = 1;
        outConvolutionPadded.strideY = 1;
        // 432 = 9*12*4 weights. The bias ends at 108300 + 4 = 108304, so the layers in this pass
        // read parameters 0..108303.
        outConvolutionPadded.weightsOffset = 107868;
        outConvolutionPadded.weightsSize = 432;
        outConvolutionPadded.biasOffset = 108300;
        outConvolutionPadded.biasSize = 4;
        outConvolutionPadded.operationName = "operation_Iris__out_convolution.float32";
        outConvolutionPadded.build();
    }

    /**
     * Creates the input and label tensors and carves the shared buffer into views. It then adds
     * two passes, each made of a multi-input step, processNN, and a softmax at the same index, 0
     * or 1.
     */
    public NHW_C4_2019_02_13_EyeIris_96x96_v03_PrunerFine_2019_01_02__0_9967145_00000108686(String modelName) {
        super(modelName);
        // Both input tensors have 4 channels at 96x96 and both label tensors have 1 channel; none
        // of the four lives in featuresBuffer.
        Operand iris_input1 = nn.newTensorFactory().shape(1, 4, 96, 96).build();
        Operand iris_label1 = nn.newTensorFactory().shape(1, 1, 96, 96).build();
        Operand iris_input2 = nn.newTensorFactory().shape(1, 4, 96, 96).build();
        Operand iris_label2 = nn.newTensorFactory().shape(1, 1, 96, 96).build();

        // Intermediate tensors are views into one shared buffer; concatenated tensors are split by channel offset.
        Operand featuresBuffer = nn.newTensorFactory().size(175104 * 4).build();

        // Offsets and sizes are written as N * 4, where N * 4 equals the element count of the
        // shape, e.g. 4608 * 4 = 8*48*48. Regions do not overlap, except childOf views, which lie
        // inside their parent. featuresDep0 starts at 39168, exactly where outConvInput (11520 + 27648)
        // ends.
        Operand featuresDep0 = nn.newTensorFactory().shape(1, 8, 48, 48).buffer(featuresBuffer, 39168 * 4, 4608 * 4).build();
        // Regions are chained, each starting where the one before ends. For example, featuresDep0
        // gives 39168 + 4608 = 43776, where concatOutput0 begins, and concatOutput0 gives 43776 +
        // 11520 = 55296, where featuresDep1 begins.
        Operand featuresDep1 = nn.newTensorFactory().shape(1, 12, 24, 24).buffer(featuresBuffer, 55296 * 4, 1728 * 4).build();
        Operand featuresDep2 = nn.newTensorFactory().shape(1, 32, 24, 24).buffer(featuresBuffer, 57024 * 4, 4608 * 4).build();
        Operand midFeatures0 = nn.newTensorFactory().shape(1, 64, 12, 12).buffer(featuresBuffer, 70272 * 4, 2304 * 4).build();
        Operand midFeatures1 = nn.newTensorFactory().shape(1, 64, 12, 12).buffer(featuresBuffer, 72576 * 4, 2304 * 4).build();
        Operand pred2 = nn.newTensorFactory().shape(1, 32, 12, 12).buffer(featuresBuffer, 74880 * 4, 1152 * 4).build();

        // Parent of decoderOut2 (channels 0..31) and poolOut2 (channels 32..63): 1152 + 1152 =
        // 2304. poolOut2 starts at 67968 + 1152 = 69120, which is 1152 * 4 = 32*12*12 elements, or
        // 32 channels, past the parent's start.
        Operand concatOutput2 = nn.newTensorFactory().shape(1, 64, 12, 12).buffer(featuresBuffer, 67968 * 4, 2304 * 4).build();

        Operand decoderOut2 = nn.newTensorFactory().shape(1, 32, 12, 12).buffer(featuresBuffer, 67968 * 4, 1152 * 4).childOf(concatOutput2, 0).build();
        Operand poolOut2 = nn.newTensorFactory().shape(1, 32, 12, 12).buffer(featuresBuffer, 69120 * 4, 1152 * 4).childOf(concatOutput2, 32).build();

        // 64x24x24 = 9216 * 4 elements, four times concatOutput2, because upsampling doubles both
        // sides.
        Operand featuresUp2 = nn.newTensorFactory().shape(1, 64, 24, 24).buffer(featuresBuffer, 76032 * 4, 9216 * 4).build();

        // Parent of pred1 (channels 0..11) and encoderOut2 (channels 12..43): 1728 + 4608 = 6336,
        // and encoderOut2 starts at 61632 + 1728 = 63360.
        Operand concatOutput1 = nn.newTensorFactory().shape(1, 44, 24, 24).buffer(featuresBuffer, 61632 * 4, 6336 * 4).build();
        Operand pred1 = nn.newTensorFactory().shape(1, 12, 24, 24).buffer(featuresBuffer, 61632 * 4, 1728 * 4).childOf(concatOutput1, 0).build();
        Operand encoderOut2 = nn.newTensorFactory().shape(1, 32, 24, 24).buffer(featuresBuffer, 63360 * 4, 4608 * 4).childOf(concatOutput1, 12).build();

        // 44x48x48 = 25344 * 4 elements, again four times concatOutput1's 6336 * 4.
        Operand featuresUp1 = nn.newTensorFactory().shape(1, 44, 48, 48).buffer(featuresBuffer, 85248 * 4, 25344 * 4).build();

        // Parent of pred0 (channels 0..7) and encoderOut1 (channels 8..19): 4608 + 6912 = 11520,
        // and encoderOut1 starts at 43776 + 4608 = 48384.
        Operand concatOutput0 = nn.newTensorFactory().shape(1, 20, 48, 48).buffer(featuresBuffer, 43776 * 4, 11520 * 4).build();
        Operand pred0 = nn.newTensorFactory().shape(1, 8, 48, 48).buffer(featuresBuffer, 43776 * 4, 4608 * 4).childOf(concatOutput0, 0).build();
        Operand encoderOut1 = nn.newTensorFactory().shape(1, 12, 48, 48).buffer(featuresBuffer, 48384 * 4, 6912 * 4).childOf(concatOutput0, 8).build();

        // 20x96x96 = 46080 * 4 elements, the largest region, ending at 156672, where iris_output
        // begins.
        Operand featuresUp0 = nn.newTensorFactory().shape(1, 20, 96, 96).buffer(featuresBuffer, 110592 * 4, 46080 * 4).build();

        // Parent of lastConvOut (channels 0..3) and encoderOut0 (channels 4..11). Its offset equals that of
        // lastConvOut, and its size is their sum: 9216 + 18432 = 27648.
        Operand outConvInput = nn.newTensorFactory().shape(1, 12, 96, 96).buffer(featuresBuffer, 11520 * 4, 27648 * 4).build();
        Operand lastConvOut = nn.newTensorFactory().shape(1, 4, 96, 96).buffer(featuresBuffer, 11520 * 4, 9216 * 4).childOf(outConvInput, 0).build();
        Operand encoderOut0 = nn.newTensorFactory().shape(1, 8, 96, 96).buffer(featuresBuffer, 20736 * 4, 18432 * 4).childOf(outConvInput, 4).build();

        // iris_output ends at 156672 + 9216 = 165888, inside the 175104 * 4 buffer.
        Operand iris_output = nn.newTensorFactory().shape(1, 4, 96, 96).buffer(featuresBuffer, 156672 * 4, 9216 * 4).build();

        // Both inputs run through the same network, sharing the intermediate tensors.
        nn.newMultiInput()
            .source(iris_label1)
            .target(iris_input1)
            .index(0)
            .name("operation_Iris__input.float32")
            .build();
        // The first pass's operations follow the index-0 multi-input step, which has iris_label1
        // as source and iris_input1 as target.
        processNN(iris_input1, featuresDep0, featuresDep1, featuresDep2, midFeatures0, midFeatures1, pred2, concatOutput2, decoderOut2, poolOut2, featuresUp2, concatOutput1, pred1, encoderOut2, featuresUp1, concatOutput0, pred0, encoderOut1, featuresUp0, outConvInput, lastConvOut, encoderOut0, iris_output);

        // The softmax reads iris_output and targets iris_label1 at index 0. It is appended before
        // the second processNN call writes iris_output again, so in the operation list it comes
        // ahead of that overwrite.
        nn.newSoftMax()
            .source(iris_output)
            .target(iris_label1, 1)
            .index(0)
            .name("operation_Iris__output.float32")
            .build();

        // The second pass repeats the same three steps with index 1 and the second input and label
        // tensors.
        nn.newMultiInput()
                .source(iris_label2)
                .target(iris_input2)
                .index(1)
                .name("operation_Iris__input.float32")
                .build();

        // Passing the same views means the second pass needs no extra buffer space, and its
        // results replace the first pass's values in every shared region.
        processNN(iris_input2, featuresDep0, featuresDep1, featuresDep2, midFeatures0, midFeatures1, pred2, concatOutput2, decoderOut2, poolOut2, featuresUp2, concatOutput1, pred1, encoderOut2, featuresUp1, concatOutput0, pred0, encoderOut1, featuresUp0, outConvInput, lastConvOut, encoderOut0, iris_output);

        nn.newSoftMax()
                .source(iris_output)
                .target(iris_label2, 1)
                .index(1)
                .name("operation_Iris__output.float32")
                .build();
    }

    /**
     * The pools divide 96 down to 48, 24 and 12, and the three 2x upsamplings bring it back. Every
     * tensor shape and buffer offset in the constructor is worked out from this size.
     */
    @Override
    public int getInputSizeX() {
        return 96;
    }

    @Override
    public int getInputSizeY() {
        return 96;
    }

    /**
     * A constant 1 for every instance, independent of the model name and the tensor shapes.
     */
    @Override
    public int  getMaskChannel() { return 1; }
}
