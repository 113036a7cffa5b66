/*
 * Fetches the given chapters one after another, saves each chapter's text to disk and reports to
 * the attached ChapterView. loadChapters cancels any earlier run and builds one ChapterRepository
 * Single per item, plus a queue of the items' links. It concatenates the Singles so they load in
 * list order on an IO thread, with callbacks on the main thread. The subscriber keeps in lastId
 * the link of the chapter it is waiting for, and the stored Subscription lets detach or the next
 * load stop the stream.
 */
package reader.chapter;

import android.content.Context;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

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
    public Subscription subscription;

    @Override
    public void detach()
    {
        super.detach();

        if (subscription != null)
        {
            subscription.cancel();
        }
    }

    @Override
    public void loadChapters(Context context, long novelId, List<CategoryItem> items)
    {
        int chapterSize = items.size();

        if (subscription != null)
        {
            subscription.cancel();
        }

        List<Single<ChapterBean>> flowables = new ArrayList<>(items.size());
        final ArrayDeque<String> queue = new ArrayDeque<>(items.size());

        for (int i = 0; i < chapterSize; i++)
        {
            CategoryItem item = items.get(i);

            flowables.add(ChapterRepository.loadChapter(context, item.getBookId(), item.getChapterId()));

            queue.add( item.getLink() );
        }

        Single.concat(flowables)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<ChapterBean>()
            {
                private String lastId;

                {
                    // The initializer takes the first link, so lastId starts as the first item's
                    // link; with an empty list it starts as null.
                    lastId =queue.poll();
                }

                @Override
                public void onSubscribe(Subscription s)
                {
                    // Integer.MAX_VALUE asks for every chapter up front; keeping s lets detach and
                    // a later loadChapters cancel the run.
                    s.request(Integer.MAX_VALUE);

                    subscription = s;
                }

                @Override
                public void onNext(ChapterBean bean)
                {
                    if (null != bean.getContent())
                    {
                        RecordStore.getInstance().saveChapter( bean.getNovelId()+"", bean.getChapterId()+"", bean.getContent());

                        view.showContent();

                        // A failed bean does not advance lastId, so the same link stays current.
                        lastId = queue.poll();
                    }
                    else
                    {
                        view.showError();
                    }
                }

                @Override
                public void onError(Throwable t)
                {
                    // An error reaches the view only while lastId still equals the first item's
                    // link, that is, before any chapter was saved. For example, if chapter one
                    // saves and chapter two then fails, no error is shown.
                    if ( items.get(0).getLink().equals(lastId))
                    {
                        view.showError();
                    }
                }

                @Override
                public void onComplete()
                {

                }
            });

    }

}
