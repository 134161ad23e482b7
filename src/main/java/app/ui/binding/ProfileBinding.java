/*
 * Holds a profile layout's views in public final fields. Unlike the other bindings here, its root
 * is a LinearLayout. The constructor takes thirty views and keeps fifteen. Because no factory
 * method exists in this class, the caller must locate every view and pass them in exact parameter
 * order. getRoot returns the first LinearLayout argument.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final CircleImageView circleImageView;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final LinearLayout secondLinearLayout;

    @NonNull
    public final Button button;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final ImageButton secondImageButton;

    @NonNull
    public final ImageButton thirdImageButton;

    @NonNull
    public final ImageButton fourthImageButton;

    @NonNull
    public final ImageButton fifthImageButton;

    @NonNull
    public final ImageButton sixthImageButton;

    @NonNull
    public final ImageButton seventhImageButton;

    /**
     * Fields keep the arguments' relative order but skip many of them. textView is the first
     * TextView and secondTextView the fourth. linearLayout is the fifth LinearLayout and
     * secondLinearLayout the seventh. circleImageView is the first CircleImageView. The seven
     * ImageButton arguments map one-to-one, in order, to imageButton through seventhImageButton.
     * The Toolbar, the CardView, the TableRow, the second CircleImageView and the remaining
     * TextViews and LinearLayouts are dropped. With so many arguments sharing a type, a shifted
     * argument still compiles.
     */
    public ProfileBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
            @NonNull TextView textView, @NonNull TextView textView2,
            @NonNull LinearLayout linearLayout3, @NonNull TextView textView3, @NonNull Toolbar toolbar,
            @NonNull CircleImageView circleImageView, @NonNull ImageButton imageButton,
            @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
            @NonNull CardView cardView, @NonNull TextView textView4, @NonNull TextView textView5,
            @NonNull CircleImageView circleImageView2, @NonNull LinearLayout linearLayout6,
            @NonNull LinearLayout linearLayout7, @NonNull Button button, @NonNull Button button2,
            @NonNull LinearLayout linearLayout8, @NonNull LinearLayout linearLayout9,
            @NonNull ImageButton imageButton2, @NonNull ImageButton imageButton3,
            @NonNull LinearLayout linearLayout10, @NonNull ImageButton imageButton4,
            @NonNull TextView textView6, @NonNull ImageButton imageButton5,
            @NonNull TableRow tableRow, @NonNull ImageButton imageButton6, @NonNull ImageButton imageButton7) {
        this.rootView = linearLayout;
        this.textView = textView;
        this.circleImageView = circleImageView;
        this.imageButton = imageButton;
        this.linearLayout = linearLayout5;
        this.secondTextView = textView4;
        this.secondLinearLayout = linearLayout7;
        this.button = button;
        this.secondButton = button2;
        this.secondImageButton = imageButton2;
        this.thirdImageButton = imageButton3;
        this.fourthImageButton = imageButton4;
        this.fifthImageButton = imageButton5;
        this.sixthImageButton = imageButton6;
        this.seventhImageButton = imageButton7;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
