/*
 * Swing applet that turns the conditions chosen in an IsrImageSearcherJPanel into a query string
 * and has the browser load the IsrImageSearcherServlet path next to the applet's document. init
 * puts the panel and a search button into the content pane and sets the default cut-off. The
 * button's action calls doSearch, which builds the address through urlString, conditionStrings and
 * createUrlParameter. Every enabled condition contributes one key=value pair, and the cut-off pair
 * is always last.
 */
package sra.isr.image.searcher;

import java.awt.BorderLayout;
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

import javax.swing.JApplet;
import javax.swing.JButton;

/**
 * IsrImageSearcherJApplet 
 *******************************************************************/
public class IsrImageSearcherJApplet extends JApplet implements ActionListener {

	/**
	 * Created lazily by getImageSearcherPane and shared by init and conditionStrings, so the
	 * values read back are the ones the user edited.
	 */
	IsrImageSearcherJPanel imageSearcherPane;

/**
 * actionPerformed()
 *******************************************************************/
public void actionPerformed(ActionEvent e) {

    // Reacts only to the JButton named "do" in getCommandPane; any other source type would fail
    // the cast.
    if(((JButton)e.getSource()).getName() == "do")  doSearch();    

}

/**
 * conditionStrings()
 *******************************************************************/
public String conditionStrings() {

	Vector vector = new Vector();
	IsrImageSearcherJPanel isp = getImageSearcherPane();

	if( isp.getTypicalColorSwitch() ) {
		vector.addElement("typical=" + isp.getTypicalColor().getRGB());
	}
	if( isp.getAverageGraySwitch()  ) {
		vector.addElement("luminance=" + isp.getAverageGray());
	}
	if( isp.getNineColorsSwitch()   ) {
		Color            c[] = isp.getNineColors();
		// Skips null slots but keeps the 1-based key numbering, so a filled first and ninth slot
		// give only color1 and color9.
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
	// Always present, so the joined string is never empty and createUrlParameter always gets at
	// least one element.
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
 * createUrlParameter(String[] s)
 *******************************************************************/
protected String createUrlParameter(String[] s) {

	StringWriter   sw = null;
	PrintWriter    pw = null;
	try{
		sw = new StringWriter();
		pw = new PrintWriter(sw);
		// Separates entries with "&" and leaves none after the last, for example
		// {"luminance=42.0", "cutoff=0.75"} becomes luminance=42.0&cutoff=0.75; an empty array
		// would fail at index s.length - 1.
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
		// The page is replaced in the applet's own frame, and a malformed address silently leaves
		// the page unchanged.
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
	
	JButton b1 = new JButton("  search  ");
	b1.setName("do");
	b1.addActionListener(this);
	p.add(b1);

	return p;

}

/**
 * getImageSearcherPane() ;
 *******************************************************************/
public IsrImageSearcherJPanel getImageSearcherPane() {

	if (imageSearcherPane == null) {
		imageSearcherPane = new IsrImageSearcherJPanel();
	}
	return imageSearcherPane;


}

/**
 * init()
 *******************************************************************/
public void init() {
	
	// Swing applets place children in the content pane rather than on the applet itself.
	Container contentPane = getContentPane();	
	contentPane.setLayout(new BorderLayout());
	contentPane.add("Center", getImageSearcherPane() );            
	contentPane.add("South", getCommandPane() );
	
	getImageSearcherPane().setCutOff(0.75);
	setBackgraoundColor(this, new Color(0x66cdaa));

}

/**
 * setBackgraoundColor()
 *******************************************************************/
public void setBackgraoundColor(Component comp, Color background) {

	if(comp instanceof Container){
		Component[] child = ((Container)comp).getComponents();
		for(int i=0; i<child.length; i++){
			setBackgraoundColor(child[i], background);
		}
	}
	// Colors every descendant depth-first, children before their parent; JButtons keep their
	// look-and-feel background.
	if(!(comp instanceof JButton)){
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
	// Cuts the document base back to its last "/" and appends the servlet path, so
	// .../dir/page.html becomes .../dir/servlet/sra.isr.servlet.image.IsrImageSearcherServlet
	// followed by the query.
	s = s.substring(0, s.lastIndexOf("/"));
	s += "/servlet/sra.isr.servlet.image.IsrImageSearcherServlet";
	String c = this.conditionStrings();
	if(c != null  &&  c.length() != 0)  s += ("?" + c);
	return s;

}
}
