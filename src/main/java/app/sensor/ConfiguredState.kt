package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

/**
 * Structure that defines the configuration of a state.
 *
 * @property [stateName] The name of the State.
 * @property [collectorConfigurations] set of configurations required by the collectors of this state
 * @property [processorConfigurations] set of configurations required by the processors of this state
 * @property [stateConfigParams] [StateConfigParams] with the parameters of this state.
 * @property [isDriving] whether this is a driving state
 * @property [isWakeful] whether this state is wakeful
 * @property [isForeground] whether this state runs in the foreground
 * @property [nextState] state transition function of this state
 */
internal class ConfiguredState(
    val stateName: String,
    val collectorConfigurations: Set<BaseComponent>,
    val processorConfigurations: Set<BaseTask>,
    val stateConfigParams: StateConfigParams,
    val isDriving: Boolean,
    val isWakeful: Boolean,
    val isForeground: Boolean,
    val nextState: (BaseData) -> StateTransition?
    ) {

    /**
     * nextState counts toward equality. States built with separately created function objects may
     * compare unequal even when every other field matches.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
                || other is ConfiguredState
                && this.stateName == other.stateName
                && this.collectorConfigurations == other.collectorConfigurations
                && this.processorConfigurations == other.processorConfigurations
                && this.stateConfigParams == other.stateConfigParams
                && this.isDriving == other.isDriving
                && this.isWakeful == other.isWakeful
                && this.isForeground == other.isForeground
                && this.nextState == other.nextState
    }

    /**
     * Hashes the same fields that equals compares, so equal states get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = stateName.hashCode()
        result = 31 * result + collectorConfigurations.hashCode()
        result = 31 * result + processorConfigurations.hashCode()
        result = 31 * result + stateConfigParams.hashCode()
        result =  31 * result + isDriving.hashCode()
        result =  31 * result + isWakeful.hashCode()
        result =  31 * result + isForeground.hashCode()
        result =  31 * result + nextState.hashCode()
        return result
    }
    /**
     * nextState is left out. Removing the newlines joins the lines with no separator, giving
     * output like
     * "ConfiguredState(stateName=X,collectorConfigurations=[...],...isForeground=true)".
     */
    override fun toString(): String =
        """ConfiguredState(
        |stateName=$stateName,
        |collectorConfigurations=$collectorConfigurations,
        |processorConfigurations=$processorConfigurations,
        |stateConfigParams=$stateConfigParams, isDriving=$isDriving,
        |isWakeful=$isWakeful,
        |isForeground=$isForeground
        |)
    """.trimMargin().replace("\n", "")
}
