/*
 * Holds flags, views and an extras Bundle through plain getters and setters. The methods a(View),
 * b(View), c(View) and e() are empty hooks that do nothing here unless a subclass overrides them.
 * d() and h() are not final, so subclasses can change what they report.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.bit;

@bit
public class f
{
  protected boolean a;
  protected boolean b;
  protected View d;
  private View e;
  private com.google.android.gms.ads.h f_2;
  private boolean g;
  protected Bundle c = new Bundle();
  
  public void a(View view) {}
  
  public final void a(com.google.android.gms.ads.h value)
  {
    this.f_2 = value;
  }
  
  public final void a(boolean value)
  {
    this.a = value;
  }
  
  public final boolean a()
  {
    return a;
  }
  
  public void b(View view) {}
  
  public final void b(boolean value)
  {
    this.b = value;
  }
  
  public final boolean b()
  {
    return b;
  }
  
  public final Bundle c()
  {
    // Returns the Bundle created with the object, not a copy, so callers add extras to it
    // directly.
    return c;
  }
  
  public void c(View view) {}
  
  public View d()
  {
    return d;
  }
  
  public void e() {}
  
  public final View f()
  {
    return e;
  }
  
  public final com.google.android.gms.ads.h g()
  {
    return f_2;
  }
  
  public boolean h()
  {
    return g;
  }
}
