package tdg;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import tdg.draw.DetObj;
import tdg.draw.ToolTips;
import tdg.event.TDGErrorListener;
import tdg.event.TDGListener;
import tdg.model3d.Matrix3d;

public class Perspective extends PerspectiveBase
implements Serializable, MouseListener, MouseMotionListener, TDGListener, TDGErrorListener, ActionListener, KeyListener

{
   ToolTips m_ToolTipPanel = null;

   // Data/chart components...
   // Data storage...
   protected DataStorage m_DataStorage;

   // Scaling...
   protected DataRange m_DataRange;

   // Grid and object drawing...
   protected VC m_VC;

   /**
    * Its entries are copied key by key in copy(), with the value objects shared between the two
    * perspectives.
    */
   protected Hashtable m_ExceptionalRisers;


   // Cube parameters...
   // Thickness of the left wall of the chart in 3-D charts...
   protected double m_leftWallThick;

   // Thickness of the right wall of the chart in 3-D charts...
   protected double m_rightWallThick;

	// Thickness of the floor of the chart in 3-D charts...
   protected double m_floorThick;

   // Length of the chart on the y-axis in 3-D charts...
   protected double m_yAxisLength;

   // Length of the chart on the x-axis in 3-D charts...
   protected double m_xAxisLength;

   // Length of the chart on the z-axis in 3-D charts...
   protected double m_zAxisLength;

   // Cube scale...
   protected double m_scale;

   // Cube position...
   protected double m_xLocation;
   protected double m_yLocation;

   // Cube focus...
   protected double m_focus;

   // Cube angle viewer is viewing from...
   protected double m_xCubeViewer;
   protected double m_yCubeViewer;
   protected double m_zCubeViewer;

   // If all the non-matrix transform paramters have been saved...
   protected boolean m_savedParamsExists = false;

class Latin1Compare implements RadixCompare
{
    // return the 'index'th radix 256 digit (aka byte) in the key
    public final int getKeyByteAt (Object key, int index)
    {
        // A null key returns 0 at every index, so it sorts before or equal to every other key.
        if (key == null)
            return 0;     // null is treated like "shorter than everything else"
        // Keys must be Strings; any other non-null type throws ClassCastException here.
        String keyString = (String) key;
        // return 0 (end of string) if index point past end of string
        if (index >= keyString.length())
            return 0;
        return ((int)keyString.charAt(index)) & 0xff;
    }
}

   /**
    * Set the matrix of a cube perspective using 9 values...
    */
   public void setCubeRotationMatrix(double m0, double m1, double m2, double m3, double m4, double m5, double m6, double m7, double m8)

   {
      // The nine values are passed in the order given, three per row as laid out, to a new
      // Matrix3d built on each call.
      setCubeRotationMatrix(new Matrix3d(
         m0, m1, m2,
         m3, m4, m5,
         m6, m7, m8));
   }

   /**
    * Synchronize the parameters of a 3-D cube perspective to the preset...
    */
   void sync3DPresetParameters(int preset)

   {
      // Presets 0 to 15 are recognised. Any other value falls to default and leaves all cube
      // parameters unchanged. Every case assigns the same set of setters, so switching presets
      // fully overwrites the previous preset's values.
      switch (preset)

      {
         // Presets 0, 6 and 7 pass the same rotation matrix, and 3 differs from it only in the
         // last digit of two entries. Their looks differ through sizes, focus, viewer Z and pan.
         case 0:

            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(0.0);
            setCubeLightSourceY(35.0);
            setCubeLightSourceZ(100.0);
            setCubeSizeX(25.5);
            setCubeSizeY(21.0);
            setCubeSizeZ(25.5);
            setCubeTranslationX(65.0);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(66.27);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(41.8);
            setCubeWallThickX(27.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(25.0);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(39.30);
            setCubePanY(60.70);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               0.9595622863061368, -0.47153549934371713, 1.031956469611238,
               -0.036489984977474646, 1.3380131050659485, 0.6453131606305537,
               -1.1339966328478055, -0.44205753827450966, 0.8524531853183447);

            // Each case must end in break. A missing break would fall through and overwrite this
            // preset with the next one.
            break;
         case 1:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(26.0);
            setCubeLightSourceY(29.0);
            setCubeLightSourceZ(90.0);
            setCubeSizeX(38.5);
            setCubeSizeY(27.0);
            setCubeSizeZ(21.5);
            setCubeTranslationX(46.5);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(71.81);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(67.3);
            setCubeWallThickX(27.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(37.5);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(39.30);
            setCubePanY(55.3);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               1.287269818330308, -0.24722183694177255, 0.6998981652853874,
               -0.04488942552625229, 1.3726166097604666, 0.5674048340474965,
               -0.7409190359996412, -0.5126837910093103, 1.1816234493884004);
            break;
         case 2:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(4.0);
            setCubeLightSourceY(28.0);
            setCubeLightSourceZ(97.0);
            setCubeSizeX(17.5);
            setCubeSizeY(21.5);
            setCubeSizeZ(48);
            setCubeTranslationX(65.0);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(75.25);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(83.8);
            setCubeWallThickX(27.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(37.5);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(62.60);
            setCubePanY(56.0);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               0.8028846860142999, -0.5299606073068132, 1.1325005957091514,
               0.057331596511613986, 1.3600624427692978, 0.5958044170906299,
               -1.2490512129692735, -0.2782293479959795, 0.7553139485727656);
            break;
         case 3:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(0.0);
            setCubeLightSourceY(35.0);
            setCubeLightSourceZ(100.0);
            setCubeSizeX(13.5);
            setCubeSizeY(45.0);
            setCubeSizeZ(14.0);
            setCubeTranslationX(65.0);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(66.27);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(44.5);
            setCubeWallThickX(27.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(25.0);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(37.70);
            setCubePanY(40.7);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               0.9595622863061367, -0.47153549934371713, 1.031956469611238,
               -0.036489984977474646, 1.3380131050659485, 0.6453131606305537,
               -1.1339966328478057, -0.44205753827450966, 0.8524531853183447);
            break;
         case 4:
            // Cube/cube elements panel...
            setCubeFocusFactor(45.833);
            setCubeLightSourceX(6.0);
            setCubeLightSourceY(60.0);
            setCubeLightSourceZ(95.0);
            setCubeSizeX(30.0);
            setCubeSizeY(27.0);
            setCubeSizeZ(30.0);
            setCubeTranslationX(50.0);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(69.78);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(55.2);
            setCubeWallThickX(47.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(45.0);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(50.00);
            setCubePanY(57.3);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               1.0507234801827872, -0.3246914117652687, 0.9992974126521607,
               0.0, 1.41321995381703, 0.4591829981045117,
               -1.0507234801827854, -0.32469141176526906, 0.9992974126521623);
            break;
         case 5:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(13.0);
            setCubeLightSourceY(38.0);
            setCubeLightSourceZ(95.0);
            setCubeSizeX(30.0);
            setCubeSizeY(27.0);
            setCubeSizeZ(30.0);
            setCubeTranslationX(50.0);
            setCubeTranslationY(50.0);
            setCubeTranslationZ(50.0);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(12.9);
            setCubeWallThickX(47.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(45.0);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(50.00);
            setCubePanY(60.70);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               0.8967823731193728, -0.3504007886582209, 0.8254925269469795,
               0.0, 1.1674227272460564, 0.49554154758668556,
               -0.8967823731193711, -0.35040078865822133, 0.8254925269469805);
            break;
         case 6:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(0.0);
            setCubeLightSourceY(35.0);
            setCubeLightSourceZ(100.0);
            setCubeSizeX(25.5);
            setCubeSizeY(21.0);
            setCubeSizeZ(26.00);
            setCubeTranslationX(65.0);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(66.27);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(41.6);
            setCubeWallThickX(27.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(25.0);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(39.30);
            setCubePanY(60.7);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               0.9595622863061368, -0.47153549934371713, 1.031956469611238,
               -0.036489984977474646, 1.3380131050659485, 0.6453131606305537,
               -1.1339966328478055, -0.44205753827450966, 0.8524531853183447);
            break;
         case 7:
            // Cube/cube elements panel...
            setCubeFocusFactor(45.833);
            setCubeLightSourceX(0.0);
            setCubeLightSourceY(35.0);
            setCubeLightSourceZ(100.0);
            setCubeSizeX(31.0);
            setCubeSizeY(19.0);
            setCubeSizeZ(32.5);
            setCubeTranslationX(65.0);
            setCubeTranslationY(41.5);
            setCubeTranslationZ(65.50);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(33.6);
            setCubeWallThickX(27.5);
            setCubeWallThickY(30.0);
            setCubeWallThickZ(25.0);

            // Other panels...
            setCubeZoomFactor(51.0);
            setCubePanX(39.30);
            setCubePanY(71.3);

            // Cube matrix, set last...
            setCubeRotationMatrix(
               0.9595622863061368, -0.47153549934371713, 1.031956469611238,
               -0.036489984977474646, 1.3380131050659485, 0.6453131606305537,
               -1.1339966328478055, -0.44205753827450966, 0.8524531853183447);
            break;
         case 8:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(4.0);
            setCubeLightSourceY(41.);
            setCubeLightSourceZ(94.);
            setCubeSizeX(28.0);
            setCubeSizeY(27.5);
            setCubeSizeZ(29.5);
            setCubeTranslationX(67.0);
            setCubeTranslationY(38.0);
            setCubeTranslationZ(50.65);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(25.1);
            setCubeWallThickX(15);
            setCubeWallThickY(25);
            setCubeWallThickZ(10.0);

            // Other panels...
            setCubeZoomFactor(49.);
            setCubePanX(38.00);
            setCubePanY(67.3);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              .9567874919143620, -.4212809447315957, .9315342682608774,
              -.07837317899692960, 1.2418590380701748, .6421213330822870,
              -1.019358313917235, -.49090174902062383, .8249849287583074);
            break;
         case 9:
            // Cube/cube elements panel...
            setCubeFocusFactor(50.0);
            setCubeLightSourceX(4.);
            setCubeLightSourceY(41.);
            setCubeLightSourceZ(94.);
            setCubeSizeX(43.0);
            setCubeSizeY(30.5);
            setCubeSizeZ(18.0);
            setCubeTranslationX(53.0);
            setCubeTranslationY(35.0);
            setCubeTranslationZ(69.5);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(95.6);
            setCubeWallThickX(32.5);
            setCubeWallThickY(35.0);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(51.);
            setCubePanX(36.0);
            setCubePanY(60.0);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              1.092499568682783, -.4200979271124286, .9629158271046885,
               -.03333026403762709, 1.3746527147068412, .6375448795757201,
              -1.0500372621731346, -.4807204089799734, .9816181041846201);
            break;
         case 10:
            // Cube/cube elements panel...
            setCubeFocusFactor(50.0);
            setCubeLightSourceX(10.);
            setCubeLightSourceY(43.);
            setCubeLightSourceZ(87.);
            setCubeSizeX(46.0);
            setCubeSizeY(33.0);
            setCubeSizeZ(30.5);
            setCubeTranslationX(53.0);
            setCubeTranslationY(35.0);
            setCubeTranslationZ(69.5);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(90.6);
            setCubeWallThickX(32.5);
            setCubeWallThickY(35.0);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(51.);
            setCubePanX(33.3);
            setCubePanY(52.7);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              1.1662327591516672, -0.26333025611400357, .9315593345146389,
              -0.04454321554250465, 1.4423722827324976, 0.4634895532577930,
              -0.9670374964061943, -0.3840102085165239, 1.1020975938293627);
            break;
         case 11:
            // Cube/cube elements panel...
            setCubeFocusFactor(50.0);
            setCubeLightSourceX(3.);
            setCubeLightSourceY(27.);
            setCubeLightSourceZ(94.);
            setCubeSizeX(32.5);
            setCubeSizeY(37.0);
            setCubeSizeZ(31.5);
            setCubeTranslationX(59.0);
            setCubeTranslationY(39.0);
            setCubeTranslationZ(69.5);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(92.2);
            setCubeWallThickX(32.5);
            setCubeWallThickY(35.0);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(51.);
            setCubePanX(46.0);
            setCubePanY(59.3);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              1.012339620139542, -.5057410218193832, 1.0082851671872157,
              -.031121510638992208, 1.3417548888880229, .704251187961775,
              -1.1275834386404482, -.4910848226315952, .8857966763934141);
            break;
         case 12:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(14.);
            setCubeLightSourceY(37.);
            setCubeLightSourceZ(81.);
            setCubeSizeX(29.0);
            setCubeSizeY(50.5);
            setCubeSizeZ(33.0);
            setCubeTranslationX(49.50);
            setCubeTranslationY(39.0);
            setCubeTranslationZ(63.75);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(27.9);
            setCubeWallThickX(32.5);
            setCubeWallThickY(72.5);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(49.);
            setCubePanX(48.7);
            setCubePanY(55.3);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              .7563034659294331, -.299994632063990350, .6151489967121305,
              .0116743091252302090, .9223110835791023, .43543768281306605,
              -.684301671727901, -.3158250874138291, .6873032345555146);
            break;
            case 13:
            // Cube/cube elements panel...
            setCubeFocusFactor(54.167);
            setCubeLightSourceX(13.);
            setCubeLightSourceY(44.);
            setCubeLightSourceZ(90.);
            setCubeSizeX(35.0);
            setCubeSizeY(48.5);
            setCubeSizeZ(35.0);
            setCubeTranslationX(49.50);
            setCubeTranslationY(32.5);
            setCubeTranslationZ(64.4);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(29.0);
            setCubeWallThickX(32.5);
            setCubeWallThickY(92.5);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(49.);
            setCubePanX(50.7);
            setCubePanY(64.0);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              .7521252210596843, -0.318919454970397, .6107356491046977,
              .0012748298243284834, .9047922839423376, .47090264145293814,
              -.6889891339164017, -.3464697738040338, .6675722202019353);
            break;
            case 14:
            // Cube/cube elements panel...
            setCubeFocusFactor(50.0);
            setCubeLightSourceX(31.);
            setCubeLightSourceY(77.);
            setCubeLightSourceZ(93.);
            setCubeSizeX(36.0);
            setCubeSizeY(76.0);
            setCubeSizeZ(42.5);
            setCubeTranslationX(43.0);
            setCubeTranslationY(25.5);
            setCubeTranslationZ(80.0);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(100.0);
            setCubeWallThickX(32.5);
            setCubeWallThickY(92.5);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(49.);
            setCubePanX(55.3);
            setCubePanY(60.7);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              .7979019876621416, -.15543279580302766, .3994262935121390,
              .0032760336291423634, .8462607530419576, .32276974043380324,
              -.4285906970101594, -.2828987163719496, .7460741455020672);
            break;
            case 15:
            // Cube/cube elements panel...
            setCubeFocusFactor(50.0);
            setCubeLightSourceX(37.);
            setCubeLightSourceY(41.);
            setCubeLightSourceZ(71.);
            setCubeSizeX(89.5);
            setCubeSizeY(64.5);
            setCubeSizeZ(30.0);
            setCubeTranslationX(43.0);
            setCubeTranslationY(25.5);
            setCubeTranslationZ(80.0);
            setCubeViewerX(50.0);
            setCubeViewerY(70.0);
            setCubeViewerZ(100.0);
            setCubeWallThickX(60.);
            setCubeWallThickY(92.5);
            setCubeWallThickZ(27.5);

            // Other panels...
            setCubeZoomFactor(51.);
            setCubePanX(16.);
            setCubePanY(50.7);

            // Cube matrix, set last...
            setCubeRotationMatrix(
              1.0185813895590845, 0.00232141328024641, 0.05372675203579961,
               -0.02223147637650106, 0.9460709197868067, 0.3805989702980186,
               -0.048966460991735704, -0.3812406402446794, 0.9448057260219291);
            break;
            default:
            break;
      }
   }

   /**
    * Translate the cube by offset...
    */
   public void translateCube(double xOffset, double yOffset, double depthOffset)

   {
      // The cast below is only reached for 3-D graph types. Other types, and a 3-D type with no
      // graph object yet, make this call a no-op.
      if (getJGraphType().is3DType())

      {
         JChart_3D jChart_3D = (JChart_3D) getGraphObject();

         if (jChart_3D != null)
            jChart_3D.translateCube(xOffset, yOffset, depthOffset);
      }
   }

   public void updateParamsFromMatrix()

   {
      // Same guard as translateCube. Nothing happens for non-3-D types or when the graph object is
      // still null.
      if (getJGraphType().is3DType())

      {
         JChart_3D jChart_3D = (JChart_3D) getGraphObject();

         if (jChart_3D != null)
            jChart_3D.updateParamsFromMatrix();
      }
   }

   /**
    * Save the non-matrix transform parameters of a 3-D cube so that they can
    * be restored later with resetNonMatrixTransformParameters...
    */
   public void saveNonMatrixTransformParameters()

   {
      if (getJGraphType().is3DType())

      {
         // Left wall maps to X, right wall to Z and floor to Y. resetNonMatrixTransformParameters
         // must use the same mapping or the walls come back swapped.
         m_leftWallThick = getCubeWallThickX();
         m_rightWallThick = getCubeWallThickZ();
         m_floorThick = getCubeWallThickY();
         m_yAxisLength = getCubeSizeY();
         m_xAxisLength = getCubeSizeX();
         m_zAxisLength = getCubeSizeZ();

         m_scale = getCubeZoomFactor();
         m_xLocation = getCubePanX();
         m_yLocation = getCubePanY();

         m_focus = getCubeFocusFactor();
         m_xCubeViewer = getCubeViewerX();
         m_yCubeViewer = getCubeViewerY();
         m_zCubeViewer = getCubeViewerZ();

         // Set only after every field is stored, so a reset never restores a partly filled
         // snapshot. For non-3-D types nothing is saved and the flag keeps its previous value.
         m_savedParamsExists = true;
      }
   }

   /**
    * Overwrite the current transform parameters with the previously saved
    * parameters, if any have been saved...
    */
   public void resetNonMatrixTransformParameters()

   {
      // Does nothing until saveNonMatrixTransformParameters has run once for a 3-D type. The flag
      // is never cleared, so each later reset restores the same snapshot. The rotation matrix is
      // not touched.
      if (getJGraphType().is3DType() && m_savedParamsExists)

      {
         setCubeWallThickX(m_leftWallThick);
         setCubeWallThickZ(m_rightWallThick);
         setCubeWallThickY(m_floorThick);
         setCubeSizeY(m_yAxisLength);
         setCubeSizeX(m_xAxisLength);
         setCubeSizeZ(m_zAxisLength);

         setCubeZoomFactor(m_scale);
         setCubePanX(m_xLocation);
         setCubePanY(m_yLocation);

         setCubeFocusFactor(m_focus);
         setCubeViewerX(m_xCubeViewer);
         setCubeViewerY(m_yCubeViewer);
         setCubeViewerZ(m_zCubeViewer);
      }
   }

   /**
    * Produces an independent Perspective for its tables, VC and storage, though the values inside
    * the tables are shared.
    */
   public Perspective(Perspective perspective)
   {
      this();
      // copy() calls clear() on m_look and m_ExceptionalRisers and copy() on m_DataRange, so the
      // no-arg constructor must run first and leave all three non-null, or this throws
      // NullPointerException.
      copy(perspective);
   }

   public void copy(Perspective perspective)
   {
		  // Clearing first drops keys that exist only in this perspective, so afterwards the key
		  // set matches the source exactly. The values are shared references, not duplicates, so
		  // mutating a value object affects both perspectives.
		  m_look.clear();
		  Enumeration h = perspective.m_look.keys();
    	  while( h.hasMoreElements() ) {
    		Object k = h.nextElement();
    		m_look.put(k, perspective.m_look.get(k));
    	  }
    	  m_ExceptionalRisers.clear();
    	  h = perspective.m_ExceptionalRisers.keys();
    	  while( h.hasMoreElements() ) {
    		Object k = h.nextElement();
    		m_ExceptionalRisers.put(k, perspective.m_ExceptionalRisers.get(k));
    	  }
    	  // A new VC is built only when both sides already have one. If this perspective's m_VC is
    	  // null it stays null even when the source has one, and when the source's is null the old
    	  // VC is kept.
    	  if(m_VC!=null && perspective.m_VC!=null)
    		  m_VC = new VC(perspective.m_VC);
          // The graph type is set before the data range and storage are copied, and needRecalc()
          // comes last, so the recalculation sees the complete copied state.
          setGraphType(perspective.getGraphType());
          // Copied in place, so this perspective keeps its own DataRange object. The storage, by
          // contrast, gets a new object from the copy constructor.
          m_DataRange.copy(perspective.m_DataRange);
          m_DataStorage = new DataStorage(perspective.m_DataStorage);
          needRecalc();
   }

   public Object clone()
   {
      // Builds through the copy constructor instead of super.clone(), so a subclass instance
      // clones to a plain Perspective.
      return new Perspective(this);
   }

   public String[] getUserTooltipStrings(DetObj ref_obj, int ref_pos0to9)
   {
      // m_ToolTipPanel starts null, so calling this before it is assigned throws
      // NullPointerException.
      return m_ToolTipPanel.getUserTooltipStrings(ref_obj, ref_pos0to9);
   }
   
   // Loads a class by name, turning a missing class into NoClassDefFoundError
   static Class class$(String className) {
  	        // The ClassNotFoundException message is carried over, but the exception itself is not
  	        // attached as the cause.
  	        try {
  	            return Class.forName(className);
  	        } catch (ClassNotFoundException ex) {
  	            throw new NoClassDefFoundError(ex.getMessage());
  	        }
  	}

}
