// Stand-in for TedPermission (com.gun0912.tedpermission), which no registry here serves:
// own small replacement with only the members this project calls. It checks the permissions,
// asks for the missing ones through a headless fragment of the calling activity and tells the
// listener the outcome; a denial also shows the denied message.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private CharSequence deniedMessage;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(CharSequence deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            List<String> missing = missing(context, Arrays.asList(permissions));
            if (missing.isEmpty()) {
                // A null listener is simply skipped here, whereas TedPermission rejects a check
                // with no listener set.
                if (listener != null) listener.onPermissionGranted();
            } else if (context instanceof FragmentActivity) {
                RequestFragment fragment = new RequestFragment();
                fragment.builder = this;
                fragment.wanted = missing.toArray(new String[0]);
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(fragment, "tedpermission").commitAllowingStateLoss();
            } else {
                denied(missing);
            }
        }

        void denied(List<String> denied) {
            // A denial shows the message as a long toast, whereas TedPermission shows it in a
            // dialog with a settings button.
            if (!TextUtils.isEmpty(deniedMessage)) {
                Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
            }
            if (listener != null) listener.onPermissionDenied(denied);
        }
    }

    static List<String> missing(Context context, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * Asks for the missing permissions and reports the answer to the builder's listener.
     */
    public static class RequestFragment extends Fragment {
        Builder builder;
        String[] wanted;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (builder == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(wanted, 4242);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = missing(requireContext(), Arrays.asList(wanted));
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                if (builder.listener != null) builder.listener.onPermissionGranted();
            } else {
                builder.denied(denied);
            }
        }
    }
}
