/*
 * AWT applet that turns the search conditions chosen in an IsrImageSearcherPanel into a query
 * string and has the browser load the ImageSearcher page next to the applet's own document. init
 * lays out the panel above a search button and sets the default cut-off. Pressing the button runs
 * doSearch, which builds the address through urlString, conditionStrings and createUrlParameter in
 * that order. Each enabled condition adds one key=value entry, and the cut-off entry is always
 * added last.
 */
package sra.isr.image.searcher;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * IsrImageSearcherApplet 
 *******************************************************************/
public class IsrImageSearcherApplet extends Applet implements ActionListener {

	/**
	 * Created on first use by getImageSearcherPane and reused afterwards, so init and
	 * conditionStrings work on the same panel.
	 */
	IsrImageSearcherPanel imageSearcherPane;

/**
 * actionPerformed()
 *******************************************************************/
public void actionPerformed(ActionEvent e) {

    // Only the button that getCommandPane names "do" starts a search; the cast assumes every event
    // source is an AWT Button.
    if(((Button)e.getSource()).getName() == "do")  doSearch();    

}

/**
 * conditionStrings()
 *******************************************************************/
public String conditionStrings() {

	// Colors are sent as the signed int from getRGB, so opaque black becomes typical=-16777216,
	// and points are written as x@y.
	Vector vector = new Vector();
	IsrImageSearcherPanel isp = getImageSearcherPane();

	if( isp.getTypicalColorSwitch() ) {
		vector.addElement("typical=" + isp.getTypicalColor().getRGB());
	}
	if( isp.getAverageGraySwitch()  ) {
		vector.addElement("luminance=" + isp.getAverageGray());
	}
	if( isp.getNineColorsSwitch()   ) {
		Color            c[] = isp.getNineColors();
		// Only non-null slots are sent, each keeping its 1-based position in the key, so an empty
		// third slot drops color3 without renumbering the others.
		for(int i=0; i<9; i++){
			if(c[i]!=null) vector.addElement("color" + (i + 1) + "=" + c[i].getRGB());
		}
	}				
	if( isp.getIconAreaSwitch()     ) {
		vector.addElement("extent="   + isp.getIconArea().x()      + "@" 
				                      + isp.getIconArea().y()     );
	}
	if( isp.getCenterSpectraSwitch() ) {
		vector.addElement("center="   + isp.getCenterSpectra().x() + "@"
						  + isp.getCenterSpectra().y()	);
	}				
	// Added on every call, which also means createUrlParameter never receives an empty array from
	// here.
	vector.addElement("cutoff="      + isp.getCutOff() );	
	return createUrlParameter(vector);

}

/**
 * createUrlParameter()
 *******************************************************************/
protected String createUrlParameter(Vector vector) {

	String[] s = new String[vector.size()];
    vector.copyInto(s);
    return createUrlParameter(s);

}

/**
 * 引数をパラメータとみなしてUrlParameterを作る
 *  @param  s ...    paramatorsArray
 *  @return  UrlParameter
 *******************************************************************/
protected String createUrlParameter(String[] s) {

	StringWriter   sw = null;
	PrintWriter    pw = null;
	try{
		sw = new StringWriter();
		pw = new PrintWriter(sw);
		// Joins the entries with "&" and writes the last one without a trailing separator, so
		// {"typical=-16777216", "cutoff=0.75"} gives typical=-16777216&cutoff=0.75; the array must
		// hold at least one entry because index s.length - 1 is always read.
		for(int i=0; i<s.length - 1; i++ ){
			pw.write(s[i]);
			pw.write("&");
		}
		pw.write(s[s.length - 1]);
		return sw.toString();
	}finally{
		pw.flush();
		pw.close();
		sw = null;
	}

}

/**
 * doSearch()
 *******************************************************************/
public void doSearch() {

	URL      url;
	try{
		// A malformed address is dropped silently, and the button press then has no effect.
		url = new URL(this.urlString());
		getAppletContext().showDocument(url, "_self");
	}catch(MalformedURLException e){
	}

}

/**
 * getCommandPane()
 *******************************************************************/
public Container getCommandPane() {

	Container    p = new Panel();
	p.setLayout(new FlowLayout());
	Button b1 = new Button("   search   ");
	b1.setName("do");
	b1.addActionListener(this);
	p.add(b1);

	return p;

}

/**
 * getImageSearcherPane() ;
 *******************************************************************/
public IsrImageSearcherPanel getImageSearcherPane(){

	if(imageSearcherPane == null) 
		imageSearcherPane = new IsrImageSearcherPanel();
	return imageSearcherPane;

}

/**
 * init()
 *******************************************************************/
public void init() {

    setLayout(new BorderLayout());
    add("Center",  getImageSearcherPane()  );            
    add("South",  getCommandPane()        );
	// The 0.75 default must be set after the panel exists, and it is sent with every search.
	getImageSearcherPane().setCutOff(0.75);
	setBackgraoundColor(this, new Color(0x66cdaa));
}

/**
 * setBackgraoundColor()
 *******************************************************************/
public void setBackgraoundColor(Component comp, Color background) {

	// Recurses through the whole component tree, coloring children before their container; Buttons
	// are skipped and keep their own background.
	if(comp instanceof Container){
		Component[] child = ((Container)comp).getComponents();
		for(int i=0; i<child.length; i++){
			setBackgraoundColor(child[i], background);
		}
	}
	if(!(comp instanceof Button)){
		comp.setBackground(background);
	}

}

/**
 * start() / stop()
 *******************************************************************/
public void start(){
}

public void stop(){
}

/**
 * urlString() : return urlString
 *******************************************************************/
public String urlString() {

	String s = getDocumentBase().toString();
	// Drops the last path segment of the document base, so .../dir/page.html becomes
	// .../dir/ImageSearcher. Because conditionStrings always yields at least the cutoff entry, the
	// "?" query is appended in practice on every call.
	s = s.substring(0, s.lastIndexOf("/"));
	s += "/ImageSearcher"; 
	String c = this.conditionStrings();
	if(c != null  &&  c.length() != 0)  s += ("?" + c);
	return s;

}
}
