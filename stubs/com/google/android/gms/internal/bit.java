// Stand-in for the ads SDK, which no registry here serves: the annotation its classes carry.
package com.google.android.gms.internal;

public @interface bit {}
