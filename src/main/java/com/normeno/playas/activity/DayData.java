package com.normeno.playas.activity;

import com.normeno.playas.util.SkyStatus;
import com.normeno.playas.util.ThermalFeelingStatus;
import com.normeno.playas.util.UVStatus;
import com.normeno.playas.util.WaveStatus;
import com.normeno.playas.util.WindStatus;

/**
 * One day of the AEMET beach forecast, as BeachDetailActivity.extract reads it and setData shows
 * it. F1 values are for the morning, F2 values for the afternoon.
 */
public class DayData {

  String day;

  ThermalFeelingStatus feeling;

  int max;

  int water;

  UVStatus uv;

  int uvValue;

  SkyStatus skyStatusF1;

  SkyStatus skyStatusF2;

  WindStatus windStatusF1;

  WindStatus windStatusF2;

  WaveStatus waveStatusF1;

  WaveStatus waveStatusF2;

}
