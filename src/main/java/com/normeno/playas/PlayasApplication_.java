package com.normeno.playas;

import com.normeno.playas.util.UserPreferences_;

/**
 * Adds preference injection on top of PlayasApplication and keeps the running instance, which
 * every `_` class reads through getInstance() to set its app field.
 */
public final class PlayasApplication_
  extends PlayasApplication
{

  private static PlayasApplication INSTANCE_;

  public static PlayasApplication getInstance() {
    return INSTANCE_;
  }

  @Override
  public void onCreate() {
    INSTANCE_ = this;
    // Runs before super.onCreate, so PlayasApplication.onCreate already sees preferences.
    init_();
    super.onCreate();
  }

  private void init_() {
    preferences = new UserPreferences_(this);
  }

}
