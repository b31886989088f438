/*
 * Returns the component name of a ComponentInfo by picking one access path from VersionChecker's
 * flags. The paths are the platform method directly, an inner wrapper, reflection through
 * ComponentInfoReflector, or the platform method as a late fallback. Every failure surfaces as
 * UnSupportedApiVersionException.
 */
package com.dalreren.perftest;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compatsdk.annotation.OplusCompatibleMethod;
import com.oplus.inner.content.pm.ComponentInfoWrapper;

public class ComponentInfoCompat {
   private static final String TAG = "ComponentInfoNative";

   @RequiresApi(
      api = 27
   )
   public static ComponentName getComponentName(@NonNull ComponentInfo componentInfo) throws UnSupportedApiVersionException {
      // On the direct path only NoSuchMethodError is converted; other errors from the call
      // propagate unchanged.
      if (VersionChecker.supportsDirectApi()) {
         try {
            return componentInfo.getComponentName();
         } catch (NoSuchMethodError e) {
            e.toString();
            throw new UnSupportedApiVersionException("no permission to access the blocked method", e);
         }
      } else {
         // Anything thrown here is caught below and wrapped once more as the cause of a new
         // exception, including the UnSupportedApiVersionException raised when no flag is set.
         try {
            if (VersionChecker.supportsInnerWrapper()) {
               return ComponentInfoWrapper.getComponentName(componentInfo);
            } else if (VersionChecker.supportsReflection()) {
               return (ComponentName)reflectComponentName(componentInfo);
            } else if (VersionChecker.supportsPlatformApi()) {
               return componentInfo.getComponentName();
            } else {
               throw new UnSupportedApiVersionException();
            }
         } catch (Throwable e) {
            throw new UnSupportedApiVersionException(e);
         }
      }
   }

   private ComponentInfoCompat() {
   }

   @OplusCompatibleMethod
   private static Object reflectComponentName(ComponentInfo componentInfo) {
      return ComponentInfoReflector.getComponentName(componentInfo);
   }
}
