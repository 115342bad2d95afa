package net.obtatia.common.location;

import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.gms.location.FusedLocationProviderClient;

import java.util.Comparator;

public final class PlaceLikelihoodSorter {
    /**
     * Compares PlaceLikelihood objects.
     *
     * <p>Compares the likelihood of two {@link PlaceLikelihood} objects. Results are sorted so that
     * the highest likelihood is first.
     */
    public static final Comparator<PlaceLikelihood> BY_LIKELIHOOD =
            (left, right) -> compareByLikelihood(left, right);

    public PlacesClient placesClient;
    public FusedLocationProviderClient locationClient;

    public String apiKey;

    /**
     * Returns 1 when right is more likely, so a sort puts the highest likelihood first. For
     * example, left 0.2 and right 0.7 gives 1, and equal values give 0.
     */
    private static int compareByLikelihood(PlaceLikelihood left, PlaceLikelihood right) {
        double likelihoodLeft = left.getLikelihood();
        double likelihoodRight = right.getLikelihood();

        if (likelihoodRight == likelihoodLeft) {
            return 0;
        } else if (likelihoodRight > likelihoodLeft) {
            return 1;
        }
        return -1;
    }
}
