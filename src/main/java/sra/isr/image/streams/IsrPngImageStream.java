package sra.isr.image.streams;

/**
 * A stream of PNG images.
 */
public abstract class IsrPngImageStream extends IsrImageStream {
}
