package reader.chapter;

import android.content.Context;

import d.a.k;

import app.observer.b_2;
import app.observer.c_2;

import app.reader.ads.ChapterRepository;
import app.reader.core.ui.chapter.model.CategoryItem;
import reader.store.RecordStore;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.ui.bean.ChapterBean;

public class ChapterPresenter extends BasePresenter<ChapterView>
    implements ChapterLoader
{
    public c_2 subscription;

    @Override
    public void detach()
    {
        super.detach();

        if (subscription != null)
        {
            subscription.cancel();
        }
    }

    /**
     * Cancels any earlier load, so only the latest call reports to the view.
     */
    @Override
    public void loadChapters(Context context, long category, List<CategoryItem> items)
    {
        int chapterSize = items.size();

        String sizeMessage = "size=" + chapterSize;

        if (subscription != null)
        {
            subscription.cancel();
        }

        List<k<ChapterBean>> flowables = new ArrayList<>(items.size());
        final ArrayDeque<String> queue = new ArrayDeque<>(items.size());

        for (int i = 0; i < chapterSize; i++)
        {
            CategoryItem item = items.get(i);
            String itemMessage = "bookChapter=" + item.toString();

            flowables.add(ChapterRepository.loadChapter(context, item.getBookId(), item.getChapterId()));

            // Links are queued in item order. The head of the queue is the link of the next
            // chapter expected to arrive.
            queue.add( item.getLink() );
        }

        k.c(flowables)
            .k(d.a.w.a_2.c())
            .e(d.a.q.b.a_2.c())
            .a(new b_2<ChapterBean>()
            {
                private String lastId;

                {
                    // Starts at the first item's link. It only moves on after a chapter is stored.
                    lastId =queue.poll();
                }

                @Override
                public void d(c_2 s)
                {
                    s.f(Integer.MAX_VALUE);

                    // Kept so a later loadChapters or detach can cancel this load.
                    subscription = s;
                }

                @Override
                public void c(ChapterBean bean)
                {
                    if (null != bean)
                    {
                        RecordStore.getInstance().saveChapter( bean.getNovelId()+"", bean.getChapterId()+"", bean.getContent());

                        view.showContent();

                        // A null bean does not advance lastId, so the same link stays current.
                        lastId = queue.poll();
                    }
                    else
                    {
                        view.showError();
                    }
                }

                @Override
                public void b(Throwable t)
                {
                    // Shows the error only when nothing has been stored yet. lastId still equals
                    // the first item's link in that case, assuming links are distinct.
                    if ( items.get(0).getLink().equals(lastId))
                    {
                        view.showError();
                    }
                }

                @Override
                public void a()
                {

                }
            });

    }

}
