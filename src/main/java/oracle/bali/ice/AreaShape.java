package oracle.bali.ice;

// areas specify clickable rect, circle and poly regions on the graphic
abstract class AreaShape
{
    private String link;
    private String linkTargetFrame;
    
    AreaShape(String link, String linkTarget)
    {
	this.link = link;
	this.linkTargetFrame = linkTarget;
    }
    
    String getLink() {
	return link;
    }

    String getLinkTargetFrame() {
	return linkTargetFrame;
    }
    
    // base class does nothing
    boolean isInside(int x, int y, int width, int height) {
	// Reports no hit, so a shape that doesn't override this is never clickable.
	return false;
    }
    
}
