package net.obtatia.common;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Creates an {@link Intent} for the given context.
 */
public interface IntentFactory
    extends Serializable {

  /**
   * Serializable, so factories can be passed in Intent extras; implementations must hold only
   * serializable fields.
   */
  Intent createIntent(Context context);

}
