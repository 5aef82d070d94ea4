package listener;

/**
 * The picker screen's name for {@link picker.listener.OnMediaClickListener}, so the adapters take it.
 */
public interface OnMediaClickListener extends picker.listener.OnMediaClickListener {
}
