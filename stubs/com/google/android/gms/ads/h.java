// Stand-in for the ads SDK, which no registry here serves: the type that mediation.f holds.
package com.google.android.gms.ads;

public class h {}
