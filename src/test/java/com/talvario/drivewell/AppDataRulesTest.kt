/*
 * Checks three data-layer helpers under Robolectric: JSONClientConfiguration, which types each key
 * by its JSON content and round-trips through its own JSON form together with config type and sync
 * time; LeaderboardUtils, which formats a rank as a count or a percentile band from the app's
 * string resources; and TutorialConfigKeysMapperImpl, which rewrites tutorial keys through a
 * mapper that claims some of them.
 */
package com.talvario.drivewell

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.talvario.drivewell.app.configuration.ConfigType
import com.talvario.drivewell.app.configuration.JSONClientConfiguration
import com.talvario.drivewell.common.data.service.TutorialConfigKeyMapper
import com.talvario.drivewell.common.data.service.internal.TutorialConfigKeysMapperImpl
import com.talvario.drivewell.util.LeaderboardUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the app's data layer: client configuration (U01/B03), leaderboard ranks (U29), tutorial keys (U12). */
@RunWith(RobolectricTestRunner::class)
class AppDataRulesTest {

    /**
     * The application context supplies the string resources the leaderboard texts come from.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun serverConfigIsTypedByContentAndSurvivesTheCacheRoundTrip() {
        val server = JSONClientConfiguration(
            """{"tabs":"3","hba":"TRUE","title":"4.2","limits":{"max":5},"count":7}""",
            ConfigType.REMOTE_COMPANY_CONFIG, 1234L
        )
        // Types follow the content of the string values: "3" gives Integer, "TRUE" gives Boolean,
        // "4.2" stays String and the nested object stays JSONObject; getInteger and getBoolean
        // then read the strings as 3 and true.
        assertEquals(Integer::class.java, server.getKeyPreferredType("tabs"))
        assertEquals(java.lang.Boolean::class.java, server.getKeyPreferredType("hba"))
        assertEquals(String::class.java, server.getKeyPreferredType("title"))
        assertEquals(JSONObject::class.java, server.getKeyPreferredType("limits"))
        assertEquals(3, server.getInteger("tabs"))
        assertEquals(true, server.getBoolean("hba"))

        // What the shared-preferences provider stores and reads back.
        val cached = JSONClientConfiguration(JSONClientConfiguration.fromConfig(server).toJSONString())
        // The cached copy reads back the config type, the sync time and every key written through
        // fromConfig and toJSONString, and typed getters still work on it.
        assertEquals(ConfigType.REMOTE_COMPANY_CONFIG, cached.configType)
        assertEquals(1234L, cached.synchTime)
        assertEquals(server.allKeys.toSet(), cached.allKeys.toSet())
        assertEquals(5, cached.getJSON("limits").getInt("max"))
        assertEquals(7, cached.getInteger("count"))

        // A fractional number or an array rejects the whole configuration.
        assertThrows(RuntimeException::class.java) {
            // The string "4.2" above is accepted; the JSON number 0.5 makes the constructor throw.
            JSONClientConfiguration("""{"ratio":0.5}""", ConfigType.USER_CONFIG, 0L)
        }
        // An unknown CONFIG-TYPE value makes the one-argument constructor throw.
        assertThrows(RuntimeException::class.java) { JSONClientConfiguration("""{"CONFIG-TYPE":"NOPE"}""") }
    }

    @Test
    fun leaderboardRanksUseNumbersForSmallBoardsAndTenthBandsOtherwise() {
        // Rank 0 is treated as no rank in both formats.
        assertEquals("No rank yet", LeaderboardUtils.numberRankingStringForUserRank(context, 0, 5))
        assertEquals("2 of 5", LeaderboardUtils.numberRankingStringForUserRank(context, 2, 5))
        assertEquals("Top --%", LeaderboardUtils.percentageStringForUserRank(context, 0, 50))
        // Fewer than 10 rankings: the number form.
        assertEquals("2 of 5", LeaderboardUtils.percentageStringForUserRank(context, 2, 5))
        // 50 rankings: rank 1 is 100% (top 10%), rank 10 is 82% (top 20%), rank 40 is 22% (bottom 30%).
        assertEquals("Top 10%", LeaderboardUtils.percentageStringForUserRank(context, 1, 50))
        assertEquals("Top 20%", LeaderboardUtils.percentageStringForUserRank(context, 10, 50))
        assertEquals("Bottom 30%", LeaderboardUtils.percentageStringForUserRank(context, 40, 50))
        // Exactly 40% is in the bottom band; the last place rounds to bottom 10%.
        assertEquals("Bottom 40%", LeaderboardUtils.percentageStringForUserRank(context, 31, 50))
        assertEquals("Bottom 10%", LeaderboardUtils.percentageStringForUserRank(context, 200, 200))
    }

    @Test
    fun tutorialKeysOfCrashAssistAreMappedAndDroppedWhenNull() {
        val crashAssist = object : TutorialConfigKeyMapper {
            override fun isMyKey(key: String) = key.startsWith("ca_")
            override fun mapKey(key: String) = "${key}_off"
            override fun mapKeyEnabled(key: String): String? = if (key == "ca_hidden") null else "${key}_on"
        }
        val mapper = TutorialConfigKeysMapperImpl(crashAssist)
        val keys = arrayOf("intro", "ca_tow", "ca_hidden", "score")
        // Trace with enabled set: intro and score are not claimed and pass unchanged, ca_tow maps
        // to ca_tow_on, and ca_hidden maps to null and is removed, with order kept.
        assertEquals(listOf("intro", "ca_tow_on", "score"), mapper.mapKeys(keys, true).toList())
        // With enabled cleared mapKey is used, which never returns null here, so all four keys
        // remain.
        assertEquals(listOf("intro", "ca_tow_off", "ca_hidden_off", "score"), mapper.mapKeys(keys, false).toList())
    }
}
