/*
 * Gallery entry that holds a name, path, title, timestamp and index, and sorts by title.
 */
package app.gallery;

public class ItemRecord implements Comparable
{
	public String name;
	public String path;
	public String title;
	public long timestamp;
	public int index;


	public ItemRecord(){
		super();
	}
	public ItemRecord(String name, String path,String title,int index)
	{
		this.name = name;
		this.path = path;
		this.title = title;
		this.index = index;
	}

	@Override
	public int compareTo(Object obj)
	{
		ItemRecord r = (ItemRecord)obj;
		// Case-sensitive lexicographic title order; a non-ItemRecord argument raises
		// ClassCastException.
		return title.compareTo(r.title);
	}
	
}
