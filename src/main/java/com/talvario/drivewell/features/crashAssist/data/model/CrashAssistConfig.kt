/*
 * Models the crash-assist feature's remote settings as a tree of kotlinx-serialization data
 * classes, with each JSON key fixed by SerialName. Every field is nullable and has a default. A
 * missing key takes that default, but an explicit JSON null still decodes to null, so readers must
 * handle null. FlowType is encoded as an integer by its own serializer, while TabMenu is encoded
 * by constant name.
 */
package com.talvario.drivewell.features.crashAssist.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Root object. Several property names differ from their JSON keys; for example, screenItemsOrder
 * is read from "tab_menu_order" as a nested list of TabMenu lists. timerCountdownSecs is 60 when
 * the key is absent.
 */
@Serializable
data class CrashAssistConfig(
    @SerialName("enabled") val enabled: Boolean? = false,
    @SerialName("enable_local_notification") val enableLocalNotification: Boolean? = false,
    @SerialName("demo_mode") val demoMode: Boolean? = false,
    @SerialName("show_impact_id") val showImpactId: Boolean? = false,
    @SerialName("flow_type") val flowType: FlowType? = FlowType.NO_ESCALATION_OR_FNOL,
    @SerialName("emergency_contact_flow") val emergencyContactFlow: EmergencyContactFlow? = EmergencyContactFlow(),
    @SerialName("crash_assist_contact") val crashAssistContact: CrashAssistContact? = CrashAssistContact(),
    @SerialName("show_dashboard_card") val showDashboardCard: Boolean? = false,
    @SerialName("timer_countdown_secs") val timerCountdownSecs: Int? = 60,
    @SerialName("opt_out_config") val optOutConfig: OptOutConfig? = OptOutConfig(),
    @SerialName("tab_menu_order") val screenItemsOrder: List<List<TabMenu>>? = emptyList(),
    @SerialName("request_tow") val requestTow: RequestTow? = null,
    @SerialName("request_claim") val requestClaim: RequestClaim? = null,
    @SerialName("helpline_number") val helplineNumber: String? = "911",
    @SerialName("phone_number_collection") val phoneNumberCollection: PhoneNumberCollection? = PhoneNumberCollection(),
    @SerialName("tutorial_config_key") val tutorialConfigKey: String? = null
) {

    /**
     * addCrashAssistContact is a var, so it can be changed after decoding; maxContacts is 4 when
     * absent.
     */
    @Serializable
    data class EmergencyContactFlow(
        @SerialName("enabled") val enabled: Boolean? = false,
        @SerialName("max_contacts") val maxContacts: Int? = 4,
        @SerialName("add_crash_assist_contact") var addCrashAssistContact: Boolean? = false
    )

    /**
     * All three fields are var and can be reassigned after decoding.
     */
    @Serializable
    data class CrashAssistContact(
        @SerialName("contact_name") var contactName: String? = "CrashAssist",
        @SerialName("contact_number") var contactNumber: String? = "18000000000",
        @SerialName("contact_profile_photo") var contactProfilePhoto: String? = null
    )

    /**
     * The type numbers, not the constant names, are what appear in JSON through
     * FlowTypeDeserializer.
     */
    @Serializable(FlowTypeDeserializer::class)
    enum class FlowType(val type: Int) {
        NO_ESCALATION_OR_FNOL(0),
        EMS_ONLY(1),
        TOW_ONLY(2),
        EMS_AND_TOW(3);
    }

    /**
     * Reads and writes FlowType as a bare integer under an INT primitive descriptor named after
     * this object.
     */
    object FlowTypeDeserializer : KSerializer<FlowType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            FlowTypeDeserializer::class.simpleName ?: "FlowTypeDeserializer", PrimitiveKind.INT
        )

        // Unknown values fall back to NO_ESCALATION_OR_FNOL
        override fun deserialize(decoder: Decoder): FlowType {
            val flowValue = decoder.decodeInt()
            // Looks up by position in entries, which matches each type number only because the
            // constants are declared in order from 0 to 3. For example, 2 gives TOW_ONLY, while -1
            // or 7 gives null and so the fallback.
            return FlowType.entries.getOrNull(flowValue) ?: FlowType.NO_ESCALATION_OR_FNOL
        }

        override fun serialize(encoder: Encoder, value: FlowType) {
            // Writes the declared number, so a value decoded from 3 is written back as 3.
            encoder.encodeInt(value.type)
        }
    }

    @Serializable
    data class OptOutConfig(
        @SerialName("enabled") val enabled: Boolean? = false,
        @SerialName("survey_config") val surveyConfig: SurveyConfig? = SurveyConfig()
    ) {
        @Serializable
        data class SurveyConfig(
            @SerialName("enabled") val enabled: Boolean? = false,
            @SerialName("max_times_to_show") val maxTimesToShow: Int? = 0,
            @SerialName("content_key") val contentKey: String? = "crash_assist_feedback"
        )
    }

    /**
     * RequestTow and RequestClaim share the same shape. The root defaults both to null, so these
     * field defaults apply only when the object is present in the JSON.
     */
    @Serializable
    data class RequestTow(
        @SerialName("by_online") val byOnline: String? = "",
        @SerialName("by_phone") val byPhone: String? = "18000000000"
    )

    @Serializable
    data class RequestClaim(
        @SerialName("by_online") val byOnline: String? = "",
        @SerialName("by_phone") val byPhone: String? = "18000000000"
    )

    /**
     * enabled defaults to null, unlike the other enabled flags here, so absent and false remain
     * distinct.
     */
    @Serializable
    data class PhoneNumberCollection(
        @SerialName("enabled") val enabled: Boolean? = null,
        @SerialName("max_phone_number_length") val maxPhoneNumberLength: Int? = 10,
        @SerialName("max_code_length") val maxCodeLength: Int? = 4,
        @SerialName("sms_terms_url") val smsTermsUrl: String? = "",
        @SerialName("app_terms_url") val appTermsUrl: String? = "",
    )

    /**
     * With no custom serializer, these are matched by their exact constant names, so JSON must use
     * spellings such as "crashSceneTips".
     */
    enum class TabMenu {
        addToContacts, crashAssist, crashAssistRequirements, crashSceneTips, requestTow, emergencyContacts, phoneNumberCollection, tutorial
    }

}
