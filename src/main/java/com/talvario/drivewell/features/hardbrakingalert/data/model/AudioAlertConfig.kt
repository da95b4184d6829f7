package com.talvario.drivewell.features.hardbrakingalert.data.model

/**
 * The remote audio-alert config: a JSON array of alert items, parsed as a whole by
 * ConfigUtils.isAudioAlertsEnabled.
 */
class AudioAlertConfig : ArrayList<AudioAlertConfigItem>()
