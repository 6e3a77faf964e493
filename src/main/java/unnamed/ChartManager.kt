package unnamed

import com.privenex.office.evengine.EV
import com.privenex.office.evengine.EngineBase

/**
 * The selected chart's titles and axes, read from and written to the engine. Axis arrays hold the
 * X axis at index 0 and the Y axis at 1; an axis's flags: 1 line, 2 labels, 4 title, 64 major grid.
 * A label slope is a code: 0 left vertical, 1 left diagonal, 2 horizontal, 3 right diagonal,
 * 4 right vertical, 5 auto rotate.
 */
class ChartManager private constructor() {
    class TitleInfo(@JvmField val title: String?)

    class AxisTitles(@JvmField val xTitle: String?, @JvmField val yTitle: String?)

    class AxisFlags(@JvmField val flags: IntArray)

    /** flags per axis, slopes per axis, logFlags per axis (1 and 2: logarithmic scale). */
    class AxisOptions(@JvmField val flags: IntArray, @JvmField val slopes: IntArray, @JvmField val logFlags: IntArray)

    class ChartInfo(@JvmField val type: Int)

    /** Which title a change is for, with the engine's mask of it. */
    enum class TitleAction(val mask: Int) {
        MODIFY_CHART_TITLE(1),
        MODIFY_CHART_XTITLE(2),
        MODIFY_CHART_YTITLE(4)
    }

    private val engine: EngineBase get() = EngineBase.getInstance()

    fun getTitleInfo(visibleInit: Boolean) = TitleInfo(engine.getChartInfo(visibleInit).szTitle)

    fun getAxisTitles(visibleInit: Boolean): AxisTitles =
        engine.getChartInfo(visibleInit).let { AxisTitles(it.szXAxisTitle, it.szYAxisTitle) }

    fun getChartInfo(visibleInit: Boolean): ChartInfo? = engine.getChartInfo(visibleInit)?.let { ChartInfo(it.nMainType) }

    fun getCurrentChartInfo(): ChartInfo = ChartInfo(engine.getChartInfo(true).nMainType)

    fun getAxisFlags() = AxisFlags(axes().bAxesInfo.copyOf())

    fun getAxisOptions(): AxisOptions = axes().let { a ->
        AxisOptions(a.bAxesInfo.copyOf(), a.nAlignment.copyOf(), IntArray(AXES) { a.bScaleInfo[it].code })
    }

    /** An empty text removes the chart's title. */
    fun setTitle(title: String) = setAxisTitle(TitleAction.MODIFY_CHART_TITLE, title)

    fun setAxisTitle(action: TitleAction, title: String) {
        val param = EV.CHART_TITLE()
        param.nModifyMask = action.mask
        when (action) {
            TitleAction.MODIFY_CHART_TITLE -> param.szTitle = title
            TitleAction.MODIFY_CHART_XTITLE -> param.szXTitle = title
            TitleAction.MODIFY_CHART_YTITLE -> param.szYTitle = title
        }
        engine.modifyChartTitle(param)
    }

    fun setAxisTitleVisible(axis: Int, visible: Boolean) = modifyAxes { it.bAxesInfo.setFlag(axis, TITLE, visible) }

    fun setAxisLabel(shown: Boolean) = modifyAxes { it.bAxesInfo.setFlagBoth(LABEL, shown) }

    fun setAxisLine(shown: Boolean) = modifyAxes { it.bAxesInfo.setFlagBoth(LINE, shown) }

    fun setMajorTick(shown: Boolean) = modifyAxes { it.bAxesInfo.setFlagBoth(MAJOR_GRID, shown) }

    fun setSlope(axis: Int, slope: Int) = modifyAxes { it.nAlignment[axis] = slope }

    fun setAxisYLog(log: Boolean) = modifyAxes { it.bScaleInfo[1] = (if (log) LOG else 0).toChar() }

    /** The engine's axes, with room for both axes when it gave none. */
    private fun axes(): EV.CHART_AXES = engine.chartAxesInfo.also {
        if (it.bAxesInfo == null) it.bAxesInfo = IntArray(AXES)
        if (it.nAlignment == null) it.nAlignment = IntArray(AXES)
        if (it.bScaleInfo == null) it.bScaleInfo = CharArray(AXES)
        if (it.bExistAxes == null) it.bExistAxes = CharArray(AXES) { 1.toChar() }
        if (it.dLogBase == null) it.dLogBase = DoubleArray(AXES) { 10.0 }
        if (it.nUnitIndex == null) it.nUnitIndex = IntArray(AXES)
    }

    private fun modifyAxes(change: (EV.CHART_AXES) -> Unit) {
        val a = axes()
        change(a)
        engine.modifyChartAxes(a.nChart, a.bExistAxes, a.bAxesInfo, a.nAlignment, a.bScaleInfo, a.dLogBase,
            a.nUnitIndex, a.bHasMinusValue)
    }

    private fun IntArray.setFlag(axis: Int, flag: Int, on: Boolean) {
        this[axis] = if (on) this[axis] or flag else this[axis] and flag.inv()
    }

    private fun IntArray.setFlagBoth(flag: Int, on: Boolean) {
        for (axis in 0 until AXES) setFlag(axis, flag, on)
    }

    companion object {
        private const val AXES = 2
        private const val LINE = 1
        private const val LABEL = 2
        private const val TITLE = 4
        private const val MAJOR_GRID = 64
        private const val LOG = 3
        private val instance = ChartManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
