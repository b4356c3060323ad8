package unnamed;

/**
 * What a PlaybackSession stage answers when offered an item: NOT_OK, it does not take the item;
 * OK, it takes it and the pipeline goes on; HANDLED, it takes it and produces the final item.
 */
public enum ResultCode {
	OK, NOT_OK, HANDLED
}
