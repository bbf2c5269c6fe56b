/*
 * Demonstrates an IsrImageObject built from "Img0001.jpg" in the "temp" folder by showing its
 * computed attributes, saving it with Java serialization to temp\foo.isr, and loading it back.
 * Example3 can only read what Example2 has written, so Example2 must run first.
 */
package sra.isr.image.objects;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import sra.isr.system.support.IsrTestExamples;
import sra.smalltalk.SmalltalkException;

/**
 * IsrImageObjectTestExamples ;
 *    1) display image object attributes
 *    2) serialize a image object   to "temp\foo.isr"
 *    3) deserialize a image object from "temp\foo.isr"
 *    
 *****************************************************************/
public class IsrImageObjectTestExamples extends IsrTestExamples {

	/**
	 * Prints each numeric and color attribute, then opens a display window for every derived
	 * image, from the icon and gray images to the attribute summary.
	 */
	public static boolean Example1() {
		// set temp directory as IsrImageFolder
		IsrImageObject io = IsrImageObject.FileName_imageFolder_("Img0001.jpg",  IsrImageFolder.DirectoryName_("temp"));		
		io.originalImage()._display();
		System.out.println(io.centerSpectra());		
		System.out.println(io.averageColor().toString());
		System.out.println(io.averageGray().toString());
		System.out.println(io.typicalColor().toString());
		System.out.println(io.typicalGray().toString());
		System.out.println(io.iconArea());  
		// Prints each of the nine colors as its index followed by the color.
		Color[] colors = io.nineColors();
		for(int i=0; i<colors.length; i++){
			System.out.println(i + " " + colors[i].toString());
		}
		io.iconImage()._display();
		io.grayImage()._display();
		io.imageCenterSpectra()._display();
		io.xSpectrum()._display(); 
		io.ySpectrum()._display();
		io.imageAverageColor()._display();   		 
		io.imageAverageGray()._display();
		io.imageTypicalColor()._display();           
		io.imageTypicalGray()._display();        
		io.imageNineColors()._display();     		
		io.imageTracePolylines()._display();  
		io.thinImage()._display();              
		io.imageAttributes()._display();

		return true;
	}

	public static boolean Example2() {
		// set temp directory as IsrImageFolder
		IsrImageObject io = IsrImageObject.FileName_imageFolder_("Img0001.jpg",  IsrImageFolder.DirectoryName_("temp"));
		// The caches are made while the image folder is still attached, and only afterwards is the
		// folder detached, before the object is written.
		io.makeCaches(); //!!!! make image caches
		io.setImageFolder_(null); //!!!! release image folder
		ObjectOutputStream out = null;
		try{
			out = new ObjectOutputStream(
				new FileOutputStream("temp\\foo.isr"));
			out.writeObject(io);
		}catch(Exception e){
			// Any failure while opening or writing is reported through SmalltalkException.Error,
			// and the method still returns true.
			SmalltalkException.Error("Write error");
		}finally{
			// Flushes and closes the stream even after an error, ignoring a failure to close.
			try{
				if(out != null){
					out.flush();
					out.close();
				}
			}catch(IOException io2){
				//do nothing
			}
		}
		return true;
	}

	public static boolean Example3() {
		IsrImageObject io = null;
		ObjectInputStream in = null;
		try{
			in = new ObjectInputStream(
					new FileInputStream("temp\\foo.isr"));
			// The cast expects the file to hold a serialized IsrImageObject.
			io = (IsrImageObject)in.readObject();
		}catch(Exception e){
			SmalltalkException.Error("Read error");
		}finally{
			try{ if(in != null){ in.close(); } 
			}catch(IOException io2){ //do nothing
			}
		}
		// io is left null only when opening, reading or the cast failed, so false means nothing
		// was loaded.
		if (io == null) return false;
		io.imageAttributes()._display();		
		return true;
	}

	public static void main(String[] args){
		new IsrImageObjectTestExamples();		
	}
}
