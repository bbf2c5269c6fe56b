package sra.isr.interfaces.colors;

import java.awt.Color;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.smalltalk.StColorValue;
import sra.smalltalk.StImage;
import sra.smalltalk.StObject;

/**	For explanations see the superclass. 
*/

public class IsrColorChoiceSBH extends IsrColorChoiceModel
{
	/**
	 * Built once when the class loads and shared by every instance. _Gap and _Intervals must be
	 * ready before these initializers run.
	 */
	private static StImage[] plates = _InitializePlates();
	private static StImage[] bars = _InitializeBars();
	
/**
 	Lets the user choose a color, starting with white, and returns the selected color.
*/

	public static Color Request()
	{
		return Request_(Color.white);
	}

	public static Color Request_(Color aColor)
	{
		return _Request_(aColor, new IsrColorChoiceSBH());
	}
	
	static StImage[] _InitializeBars()
	{
		int gap = _Gap();
		int hue=0, lum=0;
		int intervals = _Intervals();
		int count = 0;
		// With 100 intervals and a gap of 4, there are 25 hue bands of 4 rows each. If intervals
		// is not a multiple of gap, the trailing rows stay 0.
		int height = intervals / gap;
		int size = 0;
		int width = _barArea().width;
		float bri=1, hu=0, sa=1;
		StImage[] results;
		Color aColor = null;
		int[] pixels;
		
		count = intervals / gap;
		results = new StImage[count];
		// lum only indexes the array. Every bar gets the same hue ramp.
		for (lum=0; lum<count; lum++)
		{
			size = width * intervals;
			pixels = new int[size];
			for (hue=0; hue<height; hue++)
			{
				// The hue steps by 1/height, so the last band is just below 1.0 and never wraps
				// back to red.
				hu = (float) ( (double) hue / (double) height);
				aColor = Color.getHSBColor(hu, sa, bri);
				for (int smallHeight=0; smallHeight<gap; smallHeight++)
				{
					for (int smallWidth=0; smallWidth<width; smallWidth++)
					{
						pixels[(hue*gap+smallHeight)*width+smallWidth] = aColor.getRGB();
					}
				}
			}
			results[lum] = new StImage(width, intervals, pixels);
		}
		return results;
	}
		
	static StImage[] _InitializePlates()
	{
		int gap = _Gap();
		int hue=0, lum=0, sat=0;
		int intervals = _Intervals();
		int count = 0;
		int height = intervals;
		int size = 0;
		int width = intervals;
		float bri=0, hu=0, sa=0;
		StImage[] results;
		Color aColor = null;
		int[] pixels;
		
		count = intervals / gap;
		results = new StImage[count];
		for (hue=0; hue<count; hue++)
		{
			// With 25 plates, plate k has hue k/25, so the hues run from 0 up to 24/25.
			hu = (float) ( (double) hue / (double) count);
			size = width * height;
			pixels = new int[size];
			//	rows run from full to low brightness, columns from low to full saturation
			for (lum=0; lum<count; lum++)
			{
				for (sat=0; sat<count; sat++)
				{
					sa = (float) ( (double) sat / (double) count);
					// Row 0 has full brightness, and the last row has 1/count. The inverted y in
					// brightness() matches this row order.
					bri = (float) (1.0 - (double) lum / (double) count);
					aColor = Color.getHSBColor(hu, sa, bri);
					for (int smallHeight=0; smallHeight<gap; smallHeight++)
					{
						for (int smallWidth=0; smallWidth<gap; smallWidth++)
						{
							// Each sat/lum cell fills a gap×gap block of the row-major pixel
							// array.
							pixels[(lum*gap+smallHeight)*width+(sat*gap+smallWidth)] = aColor.getRGB();
						}
					}
				}
			}
			results[hue] = new StImage(width, height, pixels);
		}
		return results;
	}
	
/**		The color bars show the range of hues at full saturation and brightness.
*/
	
	public StImage[] bars()
	{
		return bars;
	}
	
/**		The brightness is kept as the inverted y coordinate of the xy point.
*/
	
	public double brightness()
	{
		// y = 0 is the top row of the plate, which has full brightness.
		return (1 - xy().y());
	}

	public void brightness_(double aNumber)
	{
		xy_(new Isr2dPoint(this.xy().x(), 1-aNumber));
	}
	
/**		Sets hue, saturation and brightness from the given color and notifies the dependents.
*/
	
	public void color_(Color aColor)
	{
		this.z_(StColorValue._GetHue(aColor));
		// Hue goes to z, saturation to x, and inverted brightness to y. The "color" aspect is sent
		// once both are set.
		this.xy_(new Isr2dPoint(StColorValue._GetSaturation(aColor), 1 - StColorValue._GetBrightness(aColor)));
		this.changed_(StObject.$("color"));
	}
	
/**		The hue is kept as the z value of the model.
*/
	
	public double hue()
	{
		return this.z();
	}
	
	public void hue_(double aNumber)
	{
		this.z_(aNumber);
	}
		
/**		Each color plate shows saturation and brightness for one hue.
*/
	
	public StImage[] plates()
	{
		return plates;
	}

/**		The saturation is kept as the x coordinate of the xy point.
*/
	
	public double saturation()
	{
		return this.xy().x();
	}

	public void saturation_(double aNumber)
	{
		// Keeps y, so brightness is unchanged.
		xy_(new Isr2dPoint(aNumber, this.xy().y()));
	}
}
