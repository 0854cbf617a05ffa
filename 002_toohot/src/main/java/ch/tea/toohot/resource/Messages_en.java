package ch.tea.toohot.resource;

/**
 * The explicite define <tt>en</tt> locale instance of the messages resources bundle.
 */
public class Messages_en extends Messages {
	
}
