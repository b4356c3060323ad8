/*
 * Pairs a tag's list position with its name for a ContactPage; ItemSelectListener builds one per
 * chosen tag and stores it in the page's fieldRows.
 */
package unnamed;

final class SelectedItem
{
	Integer			position;
	String			name;
	final ContactPage	host;

	public SelectedItem(ContactPage page, int pos, String n)
	{
		host = page;
		position = pos;
		name = n;
	}

	private Integer getPosition()
	{
		return position;
	}

	private void setPosition(Integer pos)
	{
		position = pos;
	}

	private void setName(String n)
	{
		name = n;
	}

	private String getName()
	{
		return name;
	}

}
