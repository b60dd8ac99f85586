// Stand-in for the Facebook SDK: activity results carry nothing for it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always false here; the SDK's manager passes results on to registered callbacks.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
