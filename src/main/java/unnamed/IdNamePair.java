/*
 * Pairs an int id with a name; the two-argument constructor sets both.
 */
package unnamed;

/**
 * IDNAME对
 */
public final class IdNamePair {
	public IdNamePair(){
		
	}
	public IdNamePair(int id, String name){
		this.id = id;
		this.name = name;
	}
	/**
	 *  ID
	 */		
	public int id;
	/**
	 *  NAME
	 */	
	public String name;
}
