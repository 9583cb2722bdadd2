package api.resources;

import com.google.api.core.BetaApi;
import com.google.api.gax.core.BackgroundResource;

/** Base class for a background resource. */
@BetaApi(
    "A restructuring of stub classes is planned, so this may break in the future")
public abstract class BackgroundResourceBase implements BackgroundResource {}
