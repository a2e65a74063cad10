package oracle.bali.ewt.button;

import oracle.bali.ewt.LWComponent;
import oracle.bali.share.util.IntegerUtils;
import oracle.dss.dataView.gui.DataviewDialogBarLayout;

/**
 * Bar of the buttons of a dialog, all of one size. A button added with
 * one of the constraints below takes that button's place: Help on the
 * left, Yes, No, Cancel and the wizard buttons on the right; the others
 * (CONSTRAINT_NULL) are centered between them. The placing is done by
 * DataviewDialogBarLayout, which takes these constraints.
 */
public class DialogButtonBar extends LWComponent
{
  /**
   * The values 0 to 8 are what DataviewDialogBarLayout reads; each must stay distinct.
   */
  public static final Integer CONSTRAINT_HELP = IntegerUtils.getInteger(0);
  public static final Integer CONSTRAINT_YES = IntegerUtils.getInteger(1);
  public static final Integer CONSTRAINT_NO = IntegerUtils.getInteger(2);
  public static final Integer CONSTRAINT_CANCEL = IntegerUtils.getInteger(3);
  public static final Integer CONSTRAINT_BACK = IntegerUtils.getInteger(4);
  public static final Integer CONSTRAINT_NEXT = IntegerUtils.getInteger(5);
  public static final Integer CONSTRAINT_FINISH = IntegerUtils.getInteger(6);
  public static final Integer CONSTRAINT_APPLY = IntegerUtils.getInteger(7);
  /**
   * For buttons other than those named above; they are centered.
   */
  public static final Integer CONSTRAINT_NULL = IntegerUtils.getInteger(8);

  public DialogButtonBar()
  {
    // The layout is given the bar itself.
    setLayout(new DataviewDialogBarLayout(this));
  }
}
