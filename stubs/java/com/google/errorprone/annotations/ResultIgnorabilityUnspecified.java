// Stand-in for the annotation Play services basement bundles under this name.
package com.google.errorprone.annotations;

public @interface ResultIgnorabilityUnspecified {
}
