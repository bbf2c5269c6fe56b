/* Stand-in for the sra.smalltalk framework library (not served by any registry): an interned symbol. */
package sra.smalltalk;

import java.util.Hashtable;

public final class StSymbol {
	private static final Hashtable Symbols = new Hashtable();
	private final String name;

private StSymbol(String aString) {
	name = aString;
}
/** Answers the one symbol of this name, so that symbols compare with ==. */
static synchronized StSymbol _Of(String aString) {
	StSymbol aSymbol = (StSymbol) Symbols.get(aString);
	if (aSymbol == null) {
		aSymbol = new StSymbol(aString);
		Symbols.put(aString, aSymbol);
	}
	return aSymbol;
}
public String toString() {
	return name;
}
}
