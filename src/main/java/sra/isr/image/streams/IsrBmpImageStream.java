package sra.isr.image.streams;

/**
 * A stream of BMP images.
 */
public abstract class IsrBmpImageStream extends IsrImageStream {
}
