/*
 * Image object that holds one StImage, set through the OriginalImage_ factory or originalImage_
 * and read back through originalImage.
 */
package sra.isr.image.objects;

import sra.smalltalk.StImage;

public class IsrImageAuxiliary extends IsrImageObject {
	protected StImage originalImage;

public static IsrImageAuxiliary OriginalImage_(StImage anImage) {
	IsrImageAuxiliary instance;
	
	instance = new IsrImageAuxiliary();
	instance.originalImage_(anImage);
	return instance;
}

public StImage originalImage() {
	return originalImage;
}

public void originalImage_(StImage anImage) {
	originalImage = anImage;
}

}
