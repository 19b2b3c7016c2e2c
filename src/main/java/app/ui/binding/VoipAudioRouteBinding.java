/*
 * Inflates or binds the audio route picker, a LinearLayout root holding three LinearLayout rows
 * for bluetooth, earpiece and speaker. bind requires all three, checks them in that order, and
 * stops at the first absent one. inflate always ends in bind, so the returned binding always has
 * all three rows.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;

public final class VoipAudioRouteBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from id route_bluetooth. The row is required even on devices where this route may not
     * apply, because bind throws without it.
     */
    @NonNull
    public final LinearLayout routeBluetooth;

    @NonNull
    public final LinearLayout routeEarpiece;

    @NonNull
    public final LinearLayout routeSpeaker;

    /**
     * All three rows share the LinearLayout type, so a swap in argument order would compile but
     * attach the wrong row to a field.
     */
    private VoipAudioRouteBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout routeBluetooth, @NonNull LinearLayout routeEarpiece,
            @NonNull LinearLayout routeSpeaker) {
        this.rootView = rootView;
        this.routeBluetooth = routeBluetooth;
        this.routeEarpiece = routeEarpiece;
        this.routeSpeaker = routeSpeaker;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoipAudioRouteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params; the explicit
        // addView attaches it when requested and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_voip_audio_route, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoipAudioRouteBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id at the first missing view.
        missingId: {
            // Bluetooth is checked first; if both it and another row are missing, only
            // route_bluetooth is named.
            id = R.id.route_bluetooth;
            LinearLayout routeBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (routeBluetooth == null) {
                break missingId;
            }

            id = R.id.route_earpiece;
            LinearLayout routeEarpiece = ViewBindings.findChildViewById(rootView, id);
            if (routeEarpiece == null) {
                break missingId;
            }

            id = R.id.route_speaker;
            LinearLayout routeSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (routeSpeaker == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all three lookups pass, so a wrong root
            // type surfaces as ClassCastException.
            return new VoipAudioRouteBinding((LinearLayout) rootView, routeBluetooth,
                routeEarpiece, routeSpeaker);
        }
        // id holds the failed lookup; a root missing only route_speaker yields a name ending in
        // id/route_speaker.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
