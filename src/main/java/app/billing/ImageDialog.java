package app.billing;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A sheet that offers to download a picture. The picture is saved by ImageSaveTarget, which
 * reads this sheet's activity and strings and closes the sheet once the file is written.
 */
public class ImageDialog extends BottomSheetDialogFragment {
}
