package stubs;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowContextImpl;

/** Stand-in for Android's rule: an implicit service intent is refused from targetSdkVersion 21 on. */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowImplicitBind extends ShadowContextImpl {

	@Implementation
	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
			super.validateServiceIntent(service);
		}
	}
}
