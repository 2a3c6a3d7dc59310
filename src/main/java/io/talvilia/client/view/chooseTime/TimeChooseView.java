/*
 * Measures itself as one fixed-width column per label and draws every column on each frame,
 * finding bookings by a linear scan of the team list. Each touch is mapped to a column index. The
 * chosen run lives in checkPosition and checkCount, which touches, setCheckPosition and drawing
 * all share. A gesture that starts on a free slot updates the run while the finger moves and
 * reports it once, on release. setCheckPosition changes the run silently and only asks the
 * listener to scroll.
 */
package io.talvilia.client.view.chooseTime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.talvilia.client.bean.TeamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of time slots, one per label of setTime (e.g. half hours), each itemWidth wide. Slots
 * covered by a TeamInfo (start to end position, inclusive) are booked and drawn grey with the
 * team's name; the chosen run of slots is drawn green. With pull-choose on, a drag across free
 * slots chooses a new run; with it off, a tap on a free slot moves the chosen run (same length)
 * to start there. A tap on a booked slot reports that team. Every new choice is reported through
 * outPutSelectedTime(start label, end label, number of slots).
 */
public class TimeChooseView extends View {

    private static final int FREE_COLOR = 0xFFFFFFFF;
    private static final int BOOKED_COLOR = 0xFFDDDDDD;
    private static final int CHOSEN_COLOR = 0xFF2BB673;
    private static final int LINE_COLOR = 0xFFCCCCCC;
    private static final int TEXT_COLOR = 0xFF333333;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> times = new ArrayList<>();
    private List<TeamInfo> positionList = new ArrayList<>();
    private TimeChooseIntreface timeChooseIntreface;
    /**
     * Pixel width of one slot: 60 dp unless setItemWidthDip changes it.
     */
    private int itemWidth;
    private int viewHeight;
    private boolean canPullChoose = true;
    /**
     * -1 means no run is chosen, and checkCount then does not matter.
     */
    private int checkPosition = -1;
    private int checkCount = 0;
    /**
     * The slot where the current gesture went down. It is -1 when no report should follow, such as
     * after a tap on a booked slot.
     */
    private int dragStart = -1;

    public TimeChooseView(Context context) {
        super(context);
        init();
    }

    public TimeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        itemWidth = dip(60);
        viewHeight = dip(80);
        paint.setTextSize(dip(12));
    }

    private int dip(int dip) {
        return (int) (dip * getResources().getDisplayMetrics().density);
    }

    public void setTimeChooseMoveIntreface(TimeChooseIntreface timeChooseIntreface) {
        this.timeChooseIntreface = timeChooseIntreface;
    }

    public void setTime(List<String> times) {
        this.times = times != null ? times : new ArrayList<String>();
        // The measured width depends on the label count, so a new list needs a new layout, not
        // only a redraw.
        requestLayout();
        invalidate();
    }

    public void setItemWidthDip(int itemWidthDip) {
        this.itemWidth = dip(itemWidthDip);
        requestLayout();
    }

    public void setPositionList(List<TeamInfo> positionList) {
        this.positionList = positionList != null ? positionList : new ArrayList<TeamInfo>();
        invalidate();
    }

    /**
     * Takes the height in pixels, unlike setItemWidthDip, which converts from dp.
     */
    public void setWidthHeight(int height) {
        this.viewHeight = height;
        requestLayout();
    }

    public void setCanPullChoose(boolean canPullChoose) {
        this.canPullChoose = canPullChoose;
    }

    /**
     * Chooses count slots from position on and scrolls them into view.
     */
    public void setCheckPosition(int position, int count) {
        // The count is not clamped to the row here. getChoosedState rejects a run past the end,
        // and onDraw stops at the last label.
        this.checkPosition = position;
        this.checkCount = count;
        invalidate();
        if (position >= 0 && timeChooseIntreface != null) {
            // Leaves one slot before the run in view. Position 5 with 120 px slots scrolls to 480
            // px; positions 0 and 1 both scroll to 0.
            final float distance = Math.max(0, position - 1) * itemWidth;
            // Posted, so the scroll runs on a later turn of the main thread's message queue rather
            // than inside this call.
            post(new Runnable() {
                @Override
                public void run() {
                    timeChooseIntreface.scrollViewScrollTo(distance, true);
                }
            });
        }
    }

    /**
     * True when a run of slots is chosen and none of them is booked.
     */
    public boolean getChoosedState() {
        // Rejects a run that reaches past the last label, e.g. position 10 and count 3 with 12
        // labels.
        if (checkPosition < 0 || checkCount <= 0 || checkPosition + checkCount > times.size()) {
            return false;
        }
        for (int i = checkPosition; i < checkPosition + checkCount; i++) {
            if (bookedBy(i) != null) {
                return false;
            }
        }
        return true;
    }

    private TeamInfo bookedBy(int position) {
        for (TeamInfo info : positionList) {
            // The range is inclusive: a team from 2 to 4 books slots 2, 3 and 4. If bookings
            // overlap, the first team in list order wins. Null entries are skipped.
            if (info != null && position >= info.getStartPosition() && position <= info.getEndPosition()) {
                return info;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs. For example, 24 labels at 120 px ask for 2880 px, more than
        // a screen, and a surrounding horizontal scroller shows the rest.
        setMeasuredDimension(Math.max(times.size() * itemWidth, getSuggestedMinimumWidth()), viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bottom two text heights form a label strip. With a 160 px height and 24 px text, the
        // slot fill ends at 112 and the label baseline sits at 148.
        float textY = viewHeight - paint.getTextSize() / 2;
        for (int i = 0; i < times.size(); i++) {
            int left = i * itemWidth;
            TeamInfo team = bookedBy(i);
            boolean chosen = i >= checkPosition && i < checkPosition + checkCount;
            paint.setStyle(Paint.Style.FILL);
            // A booked slot stays grey even inside the chosen run.
            paint.setColor(team != null ? BOOKED_COLOR : (chosen ? CHOSEN_COLOR : FREE_COLOR));
            canvas.drawRect(left, 0, left + itemWidth, viewHeight - paint.getTextSize() * 2, paint);
            paint.setColor(LINE_COLOR);
            canvas.drawLine(left, 0, left, viewHeight, paint);
            paint.setColor(TEXT_COLOR);
            canvas.drawText(times.get(i), left + 4, textY, paint);
            // The team name is drawn only in the booking's first slot, near the top, so a
            // multi-slot booking shows it once.
            if (team != null && team.getName() != null && i == team.getStartPosition()) {
                canvas.drawText(team.getName(), left + 4, paint.getTextSize() * 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets an empty or zero-width row pass touches on.
        if (times.isEmpty() || itemWidth <= 0) {
            return false;
        }
        // Clamps to a real slot. With 120 px slots, x = 250 gives 2, a negative x gives 0, and an
        // x past the end gives the last slot.
        int position = Math.max(0, Math.min(times.size() - 1, (int) (event.getX() / itemWidth)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                TeamInfo team = bookedBy(position);
                if (team != null) {
                    // Clearing dragStart stops the rest of this gesture from choosing or
                    // reporting.
                    dragStart = -1;
                    if (timeChooseIntreface != null && team.getTeamId() != null) {
                        timeChooseIntreface.chooseTeamId(team.getTeamId(), team.getOrderId());
                        timeChooseIntreface.showSelectedMettingRoomDetail(true);
                    }
                    return true;
                }
                dragStart = position;
                if (canPullChoose) {
                    choose(position, 1);
                } else {
                    // Moves the run and keeps its length, using at least one slot when nothing was
                    // chosen. This path does not check for booked slots inside the run.
                    choose(position, Math.max(1, checkCount));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (canPullChoose && dragStart >= 0) {
                    // Orders the two ends so dragging left works too: down at 5 and moved to 2
                    // chooses slots 2 to 5, four in all.
                    int start = Math.min(dragStart, position);
                    int end = Math.max(dragStart, position);
                    choose(start, end - start + 1);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragStart >= 0) {
                    // One report per gesture, on release, however many moves changed the run.
                    report();
                }
                dragStart = -1;
                return true;
            default:
                return true;
        }
    }

    private void choose(int position, int count) {
        checkPosition = position;
        // Trims the run at the end of the row: with 12 labels, position 10 and count 4 keep 2
        // slots.
        checkCount = Math.min(count, times.size() - position);
        invalidate();
    }

    private void report() {
        if (timeChooseIntreface == null || checkPosition < 0) {
            return;
        }
        int endIndex = checkPosition + checkCount;
        // The end label is the label after the run, i.e. its finish time. A run that reaches the
        // last slot reports that slot's own label instead. With labels 9:00, 9:30, 10:00, position
        // 0 and count 2 report 9:00 to 10:00.
        String end = endIndex < times.size() ? times.get(endIndex) : times.get(times.size() - 1);
        timeChooseIntreface.outPutSelectedTime(times.get(checkPosition), end, checkCount);
        // Passes false here, after a time choice; a tap on a booked slot passes true.
        timeChooseIntreface.showSelectedMettingRoomDetail(false);
    }

    public interface TimeChooseIntreface {
        void timeChooseMove(Object view, boolean up, float maxMoveDistance);

        void showSelectedMettingRoomDetail(boolean isClick);

        void outPutSelectedTime(String startTime, String endTime, int countTime);

        void scrollViewScrollTo(float maxMoveDistance, boolean isMoveUp);

        void chooseTeamId(String teamId, String orderId);
    }
}
