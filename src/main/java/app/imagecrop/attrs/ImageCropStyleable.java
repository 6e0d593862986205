/*
 * Index table for the ImageCropView styleable attributes. The array lists nine attribute ids, and
 * each constant gives the position of its attribute in that array.
 */
package app.imagecrop.attrs;

import com.lanrovia.photovideostatusmaker.R;

public final class ImageCropStyleable {
    /**
     * The order must match the index constants below, because index N reads the Nth id here.
     * Reordering this array without updating those constants would read the wrong attribute.
     */
    public static final int[] ImageCropView = {R.attr.gridInnerColor, R.attr.gridInnerStroke, R.attr.gridLeftRightMargin, R.attr.gridOuterColor, R.attr.gridOuterStroke, R.attr.gridTopBottomMargin, R.attr.outsideLayerColor, R.attr.setInnerGridMode, R.attr.setOuterGridMode};
    public static final int ImageCropView_gridInnerColor = 0;
    public static final int ImageCropView_gridInnerStroke = 1;
    public static final int ImageCropView_gridLeftRightMargin = 2;
    public static final int ImageCropView_gridOuterColor = 3;
    public static final int ImageCropView_gridOuterStroke = 4;
    public static final int ImageCropView_gridTopBottomMargin = 5;
    public static final int ImageCropView_outsideLayerColor = 6;
    public static final int ImageCropView_setInnerGridMode = 7;
    public static final int ImageCropView_setOuterGridMode = 8;
}
