/*
 * Describes the conditions under which a presentation may be shown, as a plain model that Gson
 * fills from JSON by field name or by the name in each SerializedName annotation. Every property
 * starts as null, so any key missing from the JSON stays null and readers must treat null as not
 * set. The on_variants setter is the only behaviour: the first time it runs, it builds
 * contains_in_global_variables from the same list. Gson writes fields directly, so that setter
 * runs only when code assigns on_variants, not during parsing. Conditions can nest through
 * sub_conditions.
 */
package com.calvotro.clover_app.models.presentaion

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

open class CSPresentationConditionsModel {
    /**
     * Gson accepts either the devices or the on_devices key for this list, and the time, locale,
     * scheme and timezone fields below use the same two-name pattern.
     */
    @SerializedName(value = "devices", alternate = ["on_devices"])
    val devices: List<String>? = null
    val from_install_interval: Int? = null
    val from_install_launch_times: Int? = null
    val from_install_max_present_times: Int? = null
    /**
     * Unlike its sibling counts, this is a var, so it can be changed after parsing.
     */
    var from_install_max_show_times: Int? = null
    val from_install_max_dismiss_times: Int? = null
    val from_update_interval: Int? = null
    val from_update_launch_times: Int? = null
    val from_update_max_present_times: Int? = null
    val from_update_max_show_times: Int? = null
    val from_update_max_dismiss_times: Int? = null
    /**
     * The JSON key comes from the SerializedName value, not the property name, so renaming the
     * property does not change which key fills it.
     */
    @SerializedName(value = "avaliable_from", alternate = ["time2d"])
    val avaliable_from: Long? = null
    @SerializedName(value = "avaliable_to", alternate = ["time2h"])
    val avaliable_to: Long? = null
    val bundle_version_gt_or_eq: String? = null
    val bundle_version_lt_or_eq: String? = null
    @SerializedName(value = "locales", alternate = ["on_locales"])
    val locales: List<String>? = null
    @SerializedName(value = "schemes", alternate = ["on_schemes"])
    val schemes: List<String>? = null
    val ignore_schemes: List<String>? = null
    @SerializedName(value = "timezones", alternate = ["on_tzs"])
    val timezones: List<Long>? = null
    val current_session_trigger_times_eq: MutableMap<String, Int>? = null
    val current_session_trigger_times_gt: MutableMap<String, Int>? = null
    val current_session_trigger_times_gt_or_eq: MutableMap<String, Int>? = null
    val current_session_trigger_times: MutableMap<String, Int>? = null
    val current_session_trigger_times_lt: MutableMap<String, Int>? = null
    val current_session_trigger_times_lt_or_eq: MutableMap<String, Int>? = null

    val from_last_present_interval: Int? = null
    val from_last_dismiss_interval: Int? = null
    val from_last_dismiss_launch_times: Int? = null

    val current_session_trigger_gap_times: MutableMap<String, Int>? = null

    val from_install_trigger_times_eq: MutableMap<String, Int>? = null
    val from_install_trigger_times_gt: MutableMap<String, Int>? = null
    val from_install_trigger_times_gt_or_eq: MutableMap<String, Int>? = null
    val from_install_trigger_times: MutableMap<String, Int>? = null
    val from_install_trigger_times_lt: MutableMap<String, Int>? = null
    val from_install_trigger_times_lt_or_eq: MutableMap<String, Int>? = null
    val from_install_trigger_gap_times: MutableMap<String, Int>? = null

    val from_update_trigger_times_eq: MutableMap<String, Int>? = null
    val from_update_trigger_times_gt: MutableMap<String, Int>? = null
    val from_update_trigger_times_gt_or_eq: MutableMap<String, Int>? = null
    val from_update_trigger_times: MutableMap<String, Int>? = null
    val from_update_trigger_times_lt: MutableMap<String, Int>? = null
    val from_update_trigger_times_lt_or_eq: MutableMap<String, Int>? = null

    val from_last_present_groups_interval: MutableMap<String, Int>? = null
    val from_last_dismiss_groups_interval: MutableMap<String, Int>? = null
    val from_last_dismiss_groups_launch_times: MutableMap<String, Int>? = null

    val on_bundle_versions: List<String>? = null

    /**
     * Contains all local variables
     */
    var localVariables: Map<String, JsonElement>? = null

    /**
     * Setting the variants also initializes [contains_in_global_variables] when it is not set yet.
     */
    var on_variants: List<String>? = null
        set(value) {
            field = value
            // The entity is built only while it is still null, so a later assignment does not
            // replace it: setting ["a"] then ["b"] leaves it built from ["a"].
            if (contains_in_global_variables == null) {
                contains_in_global_variables = GlobalVariantsEntity(value)
            }
        }
    var contains_in_global_variables: GlobalVariantsEntity? = null

    val as_dismissed_after_foreground_times: Int? = null

    val pv_percent: Int? = null
    var triggers: MutableList<String>? = null
    /**
     * Each entry is another full condition set of this same type, so nesting can go to any depth.
     */
    val sub_conditions: List<CSPresentationConditionsModel>? = null
}
