/*
 * Tests the Kotlin DSL wrappers around message builders. Each XxxDsl.wrap takes a builder, the run
 * block calls its setters and adders, and build() returns the result. The first test nests built
 * messages: a counter and numbers go into a response, and the response goes into a list. It checks
 * that values and object identity come back out. The second covers Builder2 wrappers, whose build
 * yields the enclosing Builder type, and the third shows that the DSL works on the very builder it
 * wraps.
 */
package dsl.proto

import com.google.protobuf.RTrKej1P2667
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class DslTest {

    @Test
    fun buildsNestedMessagesThroughWrappers() {
        // The repeated values 3 and 4 are read back below as the counter of the response added to
        // the list.
        val counter = CounterDsl.wrap(Counter.Builder()).run { setCode(1); setSize(2); addValue(3); addValue(4); build() }
        // Builds two numbers for n = 5 and n = 6. Each first value is n * 10, so the list's first
        // response yields 50 and 60.
        val numbers = (5..6).map { n ->
            NumberDsl.wrap(Number.Builder()).run { setCode(n); setEnabled(true); addValue(n * 10); setScore(0.5f); build() }
        }
        val response = ResponseDsl.wrap(Response2.Builder()).run { numbers.forEach { addNumber(it) }; setCounter(counter); build() }
        val item = Item()
        // The same response goes in through setFirst, addItem and addAll. The assertSame checks
        // below need that very object back from each path.
        val list = ListDsl.wrap(ItemList.Builder()).run { setItem(item); setFirst(response); addItem(response); addAll(response); build() }
        val header = HeaderDsl.wrap(Header.Builder()).run { setTitle("t"); setId("i"); setDescription("d"); addTag("x"); build() }
        // One instance is used as body, as extra and as payload item, so the assertSame checks can
        // tell it apart.
        val body = RTrKej1P2667()
        val request = RequestDsl.wrap(Request2.Builder()).run {
            setBody(body); setHeaderMessage(header); setUrl("/u"); setMethod("GET"); setEnabled(true)
            addTag("a"); addTag("b"); addExtra(body); build()
        }
        val payload = PayloadDsl.wrap(Payload.Builder()).run { setItem(body); addItem(body); build() }

        assertEquals(listOf(3, 4), list.getItemList()[0].counter.valueList)
        assertEquals(listOf(50, 60), list.first.numberList.map { it.valueList[0] })
        assertEquals(0.5f, response.numberList[1].score, 0f)
        assertSame(item, list.item)
        assertSame(response, list.allList[0])
        assertEquals(listOf("a", "b"), request.tagList)
        assertEquals(listOf("x"), request.headerMessage.tagList)
        assertEquals("GET /u", request.method + " " + request.url)
        assertSame(body, request.extraList[0])
        assertSame(body, payload.itemList[0])
    }

    @Test
    fun builder2ShapesBuildTheInnerBuilderMessage() {
        // Builder2 is nested in Scalar.Builder, and build() here returns a Scalar.Builder, as the
        // declared type of the val shows.
        val scalar: Scalar.Builder = ScalarDsl.wrap(Scalar.Builder.Builder2()).run {
            setVisible(true); setStamp(7L); setLimit(3); setRatio(0.25); setTotal(9L); addOption(true); addFlag(false); build()
        }
        assertEquals(7L, scalar.stamp)
        assertEquals(listOf(true), scalar.optionList)
        assertEquals(listOf(false), scalar.flagList)
        val text: Text.Builder = TextDsl.wrap(Text.Builder.Builder2()).run {
            setId("1"); addName("n"); addLabel("l"); setPriority(2); setSummary("s"); build()
        }
        assertEquals(listOf("n"), text.nameList)
        assertEquals(2, text.priority)
        assertEquals("s", text.summary)
    }

    @Test
    fun countGettersReadTheBuilderLive() {
        // The DSL and direct builder calls share one builder. setCode through the DSL shows up in
        // getFirst, setTotal on the builder shows up in getSecond, and the last setTotal(9) is
        // what build keeps.
        val builder = Count.Builder()
        val dsl = CountDsl.wrap(builder)
        dsl.setCode(4)
        builder.setTotal(8)
        assertEquals(4, dsl.getFirst())
        assertEquals(8, dsl.getSecond())
        dsl.setTotal(9)
        assertEquals(9, dsl.build().total)
    }
}
