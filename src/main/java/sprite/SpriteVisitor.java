package sprite;

/**
 * Sprite visitor interface
 */
public interface SpriteVisitor
{
	/**
	 * Returns a count for the given sprite frame.
	 */
	public int visitCount(SpriteAnimation sprite);

	public void visitFlag(SpriteAnimation sprite, boolean flip);

}
