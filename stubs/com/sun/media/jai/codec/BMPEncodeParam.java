/* Stand-in for the JAI codecs (com.sun.media.jai.codec), which no registry serves: the BMP
 * parameters, of which the code sets none. */
package com.sun.media.jai.codec;

public class BMPEncodeParam {
}
